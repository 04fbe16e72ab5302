/*
 * Callback pair reporting which way a scrolling view is moving.
 */
package com.brinetra.patientsabt.custom.floatView;

public interface ScrollDirectionListener {
    void onScrollDown();
    void onScrollUp();
}
