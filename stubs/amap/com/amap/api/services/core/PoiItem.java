// Stand-in for the AMap SDK's PoiItem (AMap's search servers cannot run here): one row of the
// place table (see Places).
package com.amap.api.services.core;

public class PoiItem {
    private final String title, snippet, cityName, cityCode, adCode;
    final String type;
    private final LatLonPoint point;

    PoiItem(String title, String snippet, String type, LatLonPoint point, String cityName, String cityCode, String adCode) {
        this.title = title;
        this.snippet = snippet;
        this.type = type;
        this.point = point;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getCityName() {
        return cityName;
    }

    /** The table knows no districts, so the city stands for it. */
    public String getAdName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
