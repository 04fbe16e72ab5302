/*
 * Checks through PackageManager whether this app holds a permission. The phone-state check also
 * shows an error popup when the permission is missing.
 */
package com.brinetra.patientsabt.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsUtils {
    public static boolean checkPermissions(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        return (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean checkPhoneStatePermissions(Context c) {
        boolean isHas = checkPermissions(c, Manifest.permission.READ_PHONE_STATE);
        if (!isHas) {
            // The popup goes through DialogUtils, so it is quietly skipped for contexts that
            // checkContext rejects.
            DialogUtils.showErrorDialog(c, "请您到设置中打开应用权限");
        }
        return isHas;
    }
}
