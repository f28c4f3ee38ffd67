// Stand-in for the AMap SDK's GeocodeAddress (AMap's search servers cannot run here).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class GeocodeAddress {
    private final PoiItem place;

    GeocodeAddress(PoiItem place) {
        this.place = place;
    }

    public LatLonPoint getLatLonPoint() {
        return place.getLatLonPoint();
    }

    public String getFormatAddress() {
        return place.getSnippet();
    }
}
