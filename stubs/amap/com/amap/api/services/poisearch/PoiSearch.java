// Stand-in for the AMap SDK's PoiSearch (AMap's search servers cannot run here): keyword search in
// the query's city, or within the bound's radius sorted by distance, paged from page 1.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<PoiItem> found = Places.find(query.keyword, query.type, bound == null ? query.city : null);
        if (bound != null) {
            for (Iterator<PoiItem> it = found.iterator(); it.hasNext(); ) {
                if (Places.distance(bound.center, it.next().getLatLonPoint()) > bound.radius) it.remove();
            }
            Places.sortByDistance(found, bound.center);
        }
        int from = Math.min((query.pageNum - 1) * query.pageSize, found.size());
        final PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, Math.min(from + query.pageSize, found.size()))));
        Places.post(new Runnable() {
            @Override
            public void run() {
                // Always reports success, even for an empty page; the AMap SDK passes an error
                // code when a search fails.
                listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public static class Query {
        final String keyword;
        final String type;
        final String city;
        int pageNum = 1;
        int pageSize = 20;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        /**
         * Ignored here; the AMap SDK uses it to ask for sub-POIs in the results.
         */
        public void requireSubPois(boolean require) {
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
