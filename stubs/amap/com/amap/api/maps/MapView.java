// Stand-in for the AMap SDK's MapView (AMap's native map renderer cannot run here): a plain view
// drawing the polylines and markers of its AMap projected around the camera target.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

/**
 * Lifecycle calls do nothing here, whereas the AMap MapView needs them to run its renderer; a
 * marker without an icon is drawn as a red dot, not the SDK's default pin.
 */
public class MapView extends View {
    private final AMap map = new AMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Polyline line : map.polylines) {
            PolylineOptions o = line.getOptions();
            paint.setColor(o.getColor());
            paint.setStrokeWidth(o.getWidth());
            List<LatLng> points = o.getPoints();
            for (int i = 1; i < points.size(); i++) {
                PointF a = map.toScreen(points.get(i - 1));
                PointF b = map.toScreen(points.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        paint.setColor(Color.RED);
        for (Marker marker : map.markers) {
            MarkerOptions o = marker.getOptions();
            if (!o.isVisible()) continue;
            PointF p = map.toScreen(o.getPosition());
            if (o.getIcon() == null) {
                canvas.drawCircle(p.x, p.y, 8, paint);
            } else {
                Bitmap b = o.getIcon().getBitmap();
                canvas.drawBitmap(b, p.x - o.getAnchorU() * b.getWidth(), p.y - o.getAnchorV() * b.getHeight(), null);
            }
        }
    }
}
