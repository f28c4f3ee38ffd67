// Stand-in for the AMap SDK's AMapException (AMap's search servers cannot run here).
package com.amap.api.services.core;

public class AMapException {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
