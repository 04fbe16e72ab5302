package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Polyline. The app adds no polylines; the type exists for the
 * click-listener interface.
 */
public final class Polyline extends Overlay {
    Polyline() {
    }
}
