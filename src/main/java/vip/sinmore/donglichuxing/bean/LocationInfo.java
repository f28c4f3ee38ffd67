/*
 * Turns either an AMap location fix or a POI search result into one serializable point with
 * coordinates, address text and city. Both factories copy the same four fields, so the rest of the
 * app can treat a located position and a picked place alike.
 */
package vip.sinmore.donglichuxing.bean;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;

import java.io.Serializable;

/**
 * A trip point: coordinates, address text and city.
 */
public class LocationInfo implements Serializable {

    private double latitude;
    private double longtitude;
    private String address;
    private String city;

    /**
     * For a fix, address is the full address the fix carries and may be empty if the fix has none.
     */
    public static LocationInfo getLocationInfo(AMapLocation location) {
        LocationInfo info = new LocationInfo();
        info.latitude = location.getLatitude();
        info.longtitude = location.getLongitude();
        info.address = location.getAddress();
        info.city = location.getCity();
        return info;
    }

    /**
     * For a POI, address is the place title, not a street address; getLatLonPoint must not be null
     * or the first line throws NullPointerException.
     */
    public static LocationInfo getLocationInfo(PoiItem poiItem) {
        LocationInfo info = new LocationInfo();
        info.latitude = poiItem.getLatLonPoint().getLatitude();
        info.longtitude = poiItem.getLatLonPoint().getLongitude();
        info.address = poiItem.getTitle();
        info.city = poiItem.getCityName();
        return info;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        // For example, address "Station", latitude 30.5, longitude 114.3 and city "X" give
        // "Station (30.5, 114.3) X"; a null field prints as "null".
        return address + " (" + latitude + ", " + longtitude + ") " + city;
    }
}
