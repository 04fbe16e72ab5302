package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Replacement for autolayout's AutoUtils: rescales one view's pixel sizes, written for the design
 * screen named by the manifest meta-data design_width / design_height, to the real screen.
 */
public class AutoUtils {
    private static final int WIDTH = 1;
    private static final int HEIGHT = 2;
    private static final int PADDING = 8;
    private static final int MARGIN = 16;

    /**
     * Scales width, height, padding and margins, horizontal values by the width ratio and
     * vertical ones by the height ratio.
     */
    public static void auto(View view) {
        auto(view, WIDTH | HEIGHT | PADDING | MARGIN, 3);
    }

    /**
     * Scales the parts of the view that attrs names (1 width, 2 height, 8 padding, 16 margins).
     * base 1 scales everything by the width ratio, 2 everything by the height ratio, 3 horizontal
     * values by the width ratio and vertical ones by the height ratio. WRAP_CONTENT and
     * MATCH_PARENT stay. Without the meta-data the view is left as it is.
     */
    public static void auto(View view, int attrs, int base) {
        Context context = view.getContext();
        Bundle meta;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        int designW = meta == null ? 0 : meta.getInt("design_width");
        int designH = meta == null ? 0 : meta.getInt("design_height");
        if (designW <= 0 || designH <= 0) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float wr = (float) dm.widthPixels / designW;
        float hr = (float) dm.heightPixels / designH;
        float rx = base == 2 ? hr : wr;
        float ry = base == 1 ? wr : hr;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if ((attrs & WIDTH) != 0 && lp.width > 0) lp.width = (int) (lp.width * rx);
            if ((attrs & HEIGHT) != 0 && lp.height > 0) lp.height = (int) (lp.height * ry);
            if ((attrs & MARGIN) != 0 && lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins((int) (mlp.leftMargin * rx), (int) (mlp.topMargin * ry),
                        (int) (mlp.rightMargin * rx), (int) (mlp.bottomMargin * ry));
            }
            view.setLayoutParams(lp);
        }
        if ((attrs & PADDING) != 0) {
            view.setPadding((int) (view.getPaddingLeft() * rx), (int) (view.getPaddingTop() * ry),
                    (int) (view.getPaddingRight() * rx), (int) (view.getPaddingBottom() * ry));
        }
    }
}
