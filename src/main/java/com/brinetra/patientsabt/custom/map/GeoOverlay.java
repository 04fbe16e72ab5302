/*
 * Map overlay that turns one geocoding result into a single marker and forwards taps on it to an
 * overridable hook. Callers pass the result through setData, and the OverlayManager base then asks
 * getOverlayOptions what to draw. A null result yields null, and a result without a location
 * yields an empty list. The marker carries a Bundle whose "index" entry onMarkerClick reads back
 * and hands to onPoiClick.
 */
package com.brinetra.patientsabt.custom.map;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.brinetra.patientsabt.R;

import java.util.ArrayList;
import java.util.List;

public abstract class GeoOverlay extends OverlayManager {

    private GeoCodeResult geoCodeResult = null;
    private static final int MAX_POI_SIZE = 10;

    public GeoOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * 设置POI数据
     * @param geoCodeResult 数据
     */
    public void setData(GeoCodeResult geoCodeResult) {
        this.geoCodeResult = geoCodeResult;
    }

    public abstract int getResourceId();

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        if (geoCodeResult == null) {
            return null;
        }
        List<OverlayOptions> markerList = new ArrayList<OverlayOptions>();
        Bundle bundle;
            bundle = new Bundle();
            // 将poi所在序列号传入Marker供click时得到
            bundle.putInt("index", 0);
            if(geoCodeResult.getLocation() != null){
                markerList.add(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.hospital))
                        .extraInfo(bundle)
                        .position(geoCodeResult.getLocation()));
            }

        return markerList;
    }

    public GeoCodeResult getGeoCodeResult() {
        return geoCodeResult;
    }

    /**
     * 覆写此方法以改变默认点击行为
     * @param i 被点击的poi在
     *            {@link GeoCodeResult#getLocation() }中的索引
     * @return 是否处理了该点击事件
     */
    public boolean onPoiClick(int i) {
        // The default returns false, leaving the tap unhandled; subclasses override it to react.
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Taps on markers missing from this overlay's list, or carrying no Bundle, return false as
        // unhandled.
        if (!mOverlayList.contains(marker) || marker.getExtraInfo() == null) {
            return false;
        }
        return onPoiClick(marker.getExtraInfo().getInt("index"));
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
