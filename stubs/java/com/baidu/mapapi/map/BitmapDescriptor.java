package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon. Nothing is drawn, so it holds
 * nothing.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
