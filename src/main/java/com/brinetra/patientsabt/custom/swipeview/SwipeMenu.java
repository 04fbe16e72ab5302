package com.brinetra.patientsabt.custom.swipeview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one swipe menu, in display order (left to right).
 */
public class SwipeMenu {

    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
