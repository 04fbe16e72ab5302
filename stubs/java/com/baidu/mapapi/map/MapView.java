package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK's MapView: an empty FrameLayout (usable from XML) that owns one
 * BaiduMap. It draws no map tiles and adds no child views of its own.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in shows no zoom buttons, either way. */
    public void showZoomControls(boolean show) {
    }
}
