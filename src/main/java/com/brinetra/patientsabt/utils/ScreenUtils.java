/*
 * Converts between dp and pixels and reads screen size and density. The conversions take density
 * from the context's resources, while the size queries read the default display through
 * WindowManager. get16v9Size returns 9/16 of one screen side. getAutoSize scales by the ratio of
 * the screen to the design size held in the manifest meta-data design_width and design_height. The
 * static dm and density fields are overwritten on each call rather than cached.
 */
package com.brinetra.patientsabt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    private static DisplayMetrics dm = new DisplayMetrics();
    private static float density;
    /**
     * Flags for get16v9Size and getAutoSize. Any value other than 0, the width value, selects
     * height.
     */
    public static int FLAG_16_WIDTH = 0;
    public static int FLAG_16_HEIGHT = 1;

    public static int FLAG_WIDTH = 0;
    public static int FLAG_HEIGHT = 1;

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dipValue) {
        density = getDisplayMetrics(context).density;
        // Rounds half up: 10dp at density 2.625 gives 26.25+0.5 = 26.75, which is cast to 26.
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        density = getDisplayMetrics(context).density;
        // 300px at density 3.0 gives 100+0.5, which is cast to 100.
        return (int) (pxValue / density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        Resources resource = context.getResources();
        dm = resource.getDisplayMetrics();
        return dm;
    }

    public static int getWidthPixels(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // 获取WindowManager
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕分辨率到DisplayMetrics的实例中
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getHightPixels(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static float getDensity(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    public static int getDensityDpi(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    /**
     * Returns 9/16 of the width, or of the height, in pixels, rounded: a width of 1080 gives
     * 67.5*9 = 607.5, which rounds to 608.
     */
    public static int get16v9Size(Context c, int flag) {
        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        float r_16_w = 1.0f;
        float r_16_h = 1.0f;
        if (flag == FLAG_16_WIDTH) {
            r_16_w = dm.widthPixels / 16f;
            return Math.round(r_16_w * 9);
        } else {
            r_16_h = dm.heightPixels / 16f;
            return Math.round(r_16_h * 9);
        }
    }

    /**
     * Scales a design value to this screen. With design_width 750 and a screen width of 1080, wr
     * is 1.44, so value 100 returns 144 after truncation. Throws when the app's own package info
     * cannot be found.
     */
    public static int getAutoSize(Context c, int value, int flag) throws PackageManager.NameNotFoundException {
        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        ApplicationInfo appInfo = c.getPackageManager().getApplicationInfo(c.getPackageName(),
                PackageManager.GET_META_DATA);
        int design_w = appInfo.metaData.getInt("design_width");
        int design_h = appInfo.metaData.getInt("design_height");
        int screen_w = wm.getDefaultDisplay().getWidth();
        int screen_h = wm.getDefaultDisplay().getHeight();
        float wr = (float) screen_w / Float.valueOf(design_w);
        float hr = (float) screen_h / Float.valueOf(design_h);
        if (flag == FLAG_WIDTH) {
            return (int) (value * wr);
        } else {
            return (int) (value * hr);
        }
    }
}
