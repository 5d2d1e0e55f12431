/*
 * Stores and reads the face shape as two ints in a private preferences file named by
 * Configuration.appname. The setters use apply(), which updates the in-memory values at once and
 * writes to disk later, so a read straight after a set sees the new shape. The getters return 0
 * when nothing was ever stored.
 */
package com.ralvilia.try_jewellery_live;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen face shape (height and width) in the app's shared preferences.
 */
public class PrefrenceManager {
    SharedPreferences sharedPreferences;

    public PrefrenceManager(Context context) {
        sharedPreferences = context.getSharedPreferences(Configuration.appname, Context.MODE_PRIVATE);
    }

    public void setFaceHeight(int height) {
        sharedPreferences.edit().putInt("face_height", height).apply();
    }

    public void setFaceWidth(int width) {
        sharedPreferences.edit().putInt("face_width", width).apply();
    }

    public int getFaceHeight() {
        return sharedPreferences.getInt("face_height", 0);
    }

    public int getFaceWidth() {
        return sharedPreferences.getInt("face_width", 0);
    }
}
