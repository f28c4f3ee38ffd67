// Stand-in for the AMap SDK's AMapUtils (AMap's SDK cannot run here).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    /** Great-circle (haversine) distance in metres on a sphere of the earth's mean radius. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double sinLat = Math.sin((la2 - la1) / 2), sinLng = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
        double h = sinLat * sinLat + Math.cos(la1) * Math.cos(la2) * sinLng * sinLng;
        return (float) (2 * 6371008.8 * Math.asin(Math.sqrt(h)));
    }
}
