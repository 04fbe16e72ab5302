package com.brinetra.patientsabt.custom.swipeview;

/**
 * Fills a swipe menu with its items.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
