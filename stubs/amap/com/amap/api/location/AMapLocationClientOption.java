// Stand-in for the AMap SDK's AMapLocationClientOption (AMap's location service cannot run here):
// only once/interval steer the platform-fix stand-in; the other settings have nothing to change.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation;
    long interval = 2000;

    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setNeedAddress(boolean need) {
    }

    public void setWifiActiveScan(boolean scan) {
    }

    public void setWifiScan(boolean scan) {
    }

    public void setMockEnable(boolean enable) {
    }

    public void setGpsFirst(boolean first) {
    }

    public void setHttpTimeOut(long timeout) {
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public void setSensorEnable(boolean enable) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }
}
