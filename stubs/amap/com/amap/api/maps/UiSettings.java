// Stand-in for the AMap SDK's UiSettings (AMap's native map renderer cannot run here): the plain
// MapView has no buttons, logo or gestures, so these settings have nothing to change.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }

    public void setLogoLeftMargin(int pixels) {
    }

    public void setLogoBottomMargin(int pixels) {
    }
}
