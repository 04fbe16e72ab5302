/*
 * Builds a horizontal row with one ImageView per item of a SwipeMenu, each as wide as its item and
 * as tall as the row. Every button carries its item's index as its tag and uses this view as its
 * click listener. That lets onClick report which item was tapped to the registered listener, and
 * then ask the owning SwipeMenuLayout to close.
 */
package com.brinetra.patientsabt.custom.swipeview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The row of menu buttons that a SwipeMenuLayout reveals. A tap on a button reports its index
 * and closes the menu.
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    private final SwipeMenu mMenu;
    private OnSwipeItemClickListener mListener;
    /** Set by the SwipeMenuLayout that holds this menu. */
    SwipeMenuLayout mLayout;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        mMenu = menu;
        setOrientation(HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            ImageView button = new ImageView(getContext());
            button.setBackground(item.getBackground());
            button.setImageDrawable(item.getIcon());
            button.setScaleType(ImageView.ScaleType.CENTER);
            // The tag is the item's position in getMenuItems(), the same number that onItemClick
            // receives as index.
            button.setTag(i);
            button.setOnClickListener(this);
            addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Even with no listener set, a tap still closes the menu.
        if (mListener != null) {
            mListener.onItemClick(this, mMenu, (Integer) v.getTag());
        }
        if (mLayout != null) {
            mLayout.smoothClose();
        }
    }

    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }
}
