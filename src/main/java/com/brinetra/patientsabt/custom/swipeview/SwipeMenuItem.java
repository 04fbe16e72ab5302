/*
 * Holds one swipe-menu button's drawables and width; the stored context is used only to resolve
 * the icon resource.
 */
package com.brinetra.patientsabt.custom.swipeview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * One button of a swipe menu: a background, an icon and a width in pixels.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private Drawable background;
    private Drawable icon;
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Loads the drawable at call time from a resource id, unlike setBackground, which takes a
     * Drawable.
     */
    public void setIcon(int resId) {
        this.icon = ContextCompat.getDrawable(mContext, resId);
    }

    public int getWidth() {
        return width;
    }

    /**
     * A width in pixels, stored as given.
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
