/*
 * Shows a long-duration Snackbar on the given view with an action label and an optional click
 * listener.
 */
package com.brinetra.patientsabt.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {
    public static void show(View view, String content, String btnText) {
        Snackbar.make(view, content, Snackbar.LENGTH_LONG)
                .setAction(btnText, null).show();
    }

    public static void show(View view, String content, String btnText, View.OnClickListener listener) {
        Snackbar.make(view, content, Snackbar.LENGTH_LONG)
                .setAction(btnText, listener).show();
    }
}
