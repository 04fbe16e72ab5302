package com.brinetra.patientsabt.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package information of the app itself.
 */
public class PackageUtil {

    /**
     * versionName from the package manager, "" if it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
