// Stand-in for the AMap SDK's AMapLocation (AMap's location service cannot run here): a platform
// GPS fix with the address fields of the nearest place of the search stand-in's table.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

import com.amap.api.services.core.PoiItem;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    private final int errorCode;
    private final String errorInfo;
    private String address, city, adCode, cityCode, aoiName;

    AMapLocation(int errorCode, String errorInfo) {
        super(LocationManager.GPS_PROVIDER);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    AMapLocation(Location fix, PoiItem place) {
        super(fix);
        errorCode = LOCATION_SUCCESS;
        errorInfo = "success";
        address = place.getSnippet();
        city = place.getCityName();
        adCode = place.getAdCode();
        cityCode = place.getCityCode();
        aoiName = place.getTitle();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAoiName() {
        return aoiName;
    }
}
