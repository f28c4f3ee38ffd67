// Stand-in for the AMap SDK's AMap (AMap's native map renderer cannot run here): keeps the camera,
// markers and polylines that MapView draws.
package com.amap.api.maps;

import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the AMap SDK, nothing is rendered natively or animated: animateCamera jumps just as
 * moveCamera does, and the my-location settings are only stored, so no location dot ever appears.
 */
public class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public void moveCamera(CameraUpdate update) {
        LatLngBounds bounds = update.bounds;
        if (bounds != null) {
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            double sx = Math.max(view.getWidth() - 2 * update.padding, 1) / Math.max(ne.longitude - sw.longitude, 1e-6);
            double sy = Math.max(view.getHeight() - 2 * update.padding, 1) / Math.max(mercator(ne.latitude) - mercator(sw.latitude), 1e-6);
            zoom = (float) Math.max(3, Math.min(19, Math.log(Math.min(sx, sy) * 360 / 256) / Math.log(2)));
        }
        if (update.target != null) target = update.target;
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, polylines, view);
        polylines.add(line);
        view.invalidate();
        return line;
    }

    /** Web Mercator: 256 * 2^zoom pixels span 360 degrees, the camera target sits in the middle. */
    PointF toScreen(LatLng p) {
        double scale = 256 * Math.pow(2, zoom) / 360;
        return new PointF((float) (view.getWidth() / 2 + (p.longitude - target.longitude) * scale),
                (float) (view.getHeight() / 2 - (mercator(p.latitude) - mercator(target.latitude)) * scale));
    }

    private static double mercator(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }
}
