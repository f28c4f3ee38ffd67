/*
 * Holds the city that searches run in: its name, centre coordinates and two codes, all written
 * through setters. It is Serializable, so it can be passed in an Intent or Bundle.
 */
package vip.sinmore.donglichuxing.bean;

import java.io.Serializable;

/**
 * The city searches run in, with its centre.
 */
public class SelectedCityBean implements Serializable {

    private String cityName;
    /**
     * The centre latitude and longitude stay 0.0 until their setters are called.
     */
    private double latitude;
    private double longitude;
    private String adCode;
    /**
     * Kept as text alongside adCode; the two codes are separate values.
     */
    private String cityCode;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
