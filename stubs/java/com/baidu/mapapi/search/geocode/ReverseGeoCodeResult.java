package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu map SDK's ReverseGeoCodeResult. The stand-in never reverse-geocodes.
 */
public class ReverseGeoCodeResult {
    ReverseGeoCodeResult() {
    }
}
