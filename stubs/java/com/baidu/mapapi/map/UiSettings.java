package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's UiSettings: the compass switch, which changes nothing as the
 * stand-in draws no compass.
 */
public class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
