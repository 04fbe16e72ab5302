/*
 * Adds a one-argument auto(View) that calls AutoUtils.auto with two fixed values.
 */
package com.brinetra.patientsabt.utils;

import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

public class MyAutoUtils extends AutoUtils {
    public static void auto(View view) {
        auto(view, 122907, 3);
    }
}
