// Stand-in for the AMap SDK's GeocodeSearch (AMap's search servers cannot run here): finds places
// of the table by name in the query's city, exact names first.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final List<GeocodeAddress> found = new ArrayList<>();
        int exact = 0;
        for (PoiItem p : Places.find(query.locationName, "", query.city)) {
            found.add(p.getTitle().equals(query.locationName) ? exact++ : found.size(), new GeocodeAddress(p));
        }
        Places.post(new Runnable() {
            @Override
            public void run() {
                listener.onGeocodeSearched(new GeocodeResult(found), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
