/*
 * Collects the route into one ordered list at construction: start first, then each step's polyline
 * points in step order, then end. Both addToMap and zoomToSpan read that same list, so a path with
 * two steps of 3 and 2 points gives 7 entries. addToMap adds the start and end icon markers,
 * optional markers at each step's first point and one polyline. setNodeIconVisibility only matters
 * if it is called before addToMap.
 */
package vip.sinmore.donglichuxing.overlay;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

import vip.sinmore.donglichuxing.R;

/**
 * Draws a driving route on the map: start and end markers and one line through the points of all
 * steps. Node icons mark where each step begins.
 */
public class DrivingRouteOverlay {
    private final Context context;
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng start;
    private final LatLng end;
    /**
     * Start and end are added explicitly, so the drawn line reaches both markers whatever the step
     * polylines hold.
     */
    private final List<LatLng> points = new ArrayList<>();
    private boolean nodeIconVisible = true;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
        points.add(this.start);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(toLatLng(point));
            }
        }
        points.add(this.end);
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        addMarker(start, R.mipmap.icon_start_location);
        addMarker(end, R.mipmap.icon_end_location);
        if (nodeIconVisible) {
            for (DriveStep step : drivePath.getSteps()) {
                // Empty step polylines are skipped because get(0) would throw on them; these
                // markers set no icon, so the map's default one is used.
                if (!step.getPolyline().isEmpty()) {
                    MarkerOptions options = new MarkerOptions();
                    options.position(toLatLng(step.getPolyline().get(0)));
                    aMap.addMarker(options);
                }
            }
        }
        PolylineOptions options = new PolylineOptions();
        options.addAll(points);
        options.width(18);
        options.color(0xFF2B8BF2);
        aMap.addPolyline(options);
    }

    private void addMarker(LatLng latLng, int resId) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), resId)));
        // The bottom-centre anchor puts the bottom edge of the icon, at its middle, on the
        // coordinate.
        options.anchor(0.5f, 1f);
        aMap.addMarker(options);
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // Fits every point of the list, start and end included, with 100 of padding around the
        // bounds.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
