// Stand-in for the AMap SDK's AMapLocationClient (AMap's location service cannot run here): reads
// the platform LocationManager's last GPS fix on the main thread, once or every interval.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Unlike the AMap SDK, which runs its own positioning, this only relays the platform's last known
 * GPS fix, polled on the main looper, and fills the address from the nearest Places.find entry.
 */
public class AMapLocationClient {
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!option.onceLocation) handler.postDelayed(this, option.interval);
            listener.onLocationChanged(locate());
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopLocation() {
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
    }

    private AMapLocation locate() {
        Location fix;
        try {
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return new AMapLocation(12, "缺少定位权限");
        }
        if (fix == null) return new AMapLocation(13, "定位失败，GPS当前不可用");
        List<PoiItem> places = Places.find("", "", null);
        Places.sortByDistance(places, new LatLonPoint(fix.getLatitude(), fix.getLongitude()));
        return new AMapLocation(fix, places.get(0));
    }
}
