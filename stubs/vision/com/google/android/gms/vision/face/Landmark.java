// Stand-in for Google Play Services Vision's Landmark (not served here): a point of a face in
// camera frame coordinates.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

public class Landmark {
    public static final int LEFT_EAR_TIP = 1;
    public static final int NOSE_BASE = 2;
    public static final int RIGHT_EAR_TIP = 3;
    private final PointF position;
    private final int type;

    public Landmark(PointF position, int type) {
        this.position = position;
        this.type = type;
    }

    public PointF getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
