// Stand-in for the AMap SDK's AMapLocationListener (AMap's location service cannot run here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
