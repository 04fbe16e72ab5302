package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's UiSettings: records the compass switch.
 */
public class UiSettings {
    private boolean compassEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
