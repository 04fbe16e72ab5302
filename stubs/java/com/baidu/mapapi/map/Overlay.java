package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Overlay: something kept in a BaiduMap's overlay list.
 */
public abstract class Overlay {
    BaiduMap map;

    Overlay() {
    }

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
