// Stand-in for the AMap SDK's AMapOptions (AMap's native map renderer cannot run here).
package com.amap.api.maps;

public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
}
