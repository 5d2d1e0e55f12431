/*
 * Each show builds a new one-button AlertDialog on the given context, and OK, which has no
 * listener, only dismisses it.
 */
package com.ralvilia.try_jewellery_live;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in a dialog with an OK button.
 */
public class ShowAlert {
    Context context;

    public ShowAlert(Context context) {
        this.context = context;
    }

    public void show(String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
