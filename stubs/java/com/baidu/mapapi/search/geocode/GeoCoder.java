package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's GeoCoder. There is no geocoding service here: the location is
 * derived from the address text (the same address always gives the same point, within China's
 * latitude/longitude range), and an empty address gives a result without a location. The result
 * is delivered later on the main looper, as the real search is asynchronous.
 */
public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult(locate(option.address));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static LatLng locate(String address) {
        if (TextUtils.isEmpty(address) || address.trim().isEmpty()) {
            return null;
        }
        int h = address.trim().hashCode();
        double lat = 18 + (h & 0xFFFF) / 65535.0 * 35;
        double lng = 73 + ((h >>> 16) & 0xFFFF) / 65535.0 * 62;
        return new LatLng(lat, lng);
    }
}
