// Part of the stand-in for AMap's search servers (which cannot run here): the place table
// places.txt beside this class, one place a line: name,address,type,lat,lng,city,citycode,adcode.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
    private static List<PoiItem> all;

    private static synchronized List<PoiItem> all() {
        if (all == null) {
            all = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(Places.class.getResourceAsStream("places.txt"), "UTF-8"))) {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] f = line.split(",");
                    all.add(new PoiItem(f[0], f[1], f[2], new LatLonPoint(Double.parseDouble(f[3]), Double.parseDouble(f[4])), f[5], f[6], f[7]));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return all;
    }

    /**
     * Places whose name or address contains keyword, of one of the '|'-separated types (any if
     * empty), in the city given by name, citycode or adcode (any if null or empty).
     */
    public static List<PoiItem> find(String keyword, String types, String city) {
        List<String> typeList = Arrays.asList(types.split("\\|"));
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem p : all()) {
            if ((p.getTitle().contains(keyword) || p.getSnippet().contains(keyword))
                    && (types.isEmpty() || typeList.contains(p.type))
                    && (city == null || city.isEmpty() || city.equals(p.getCityName())
                    || city.equals(p.getCityCode()) || city.equals(p.getAdCode()))) {
                found.add(p);
            }
        }
        return found;
    }

    public static float distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }

    public static void sortByDistance(List<PoiItem> places, final LatLonPoint from) {
        Collections.sort(places, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Float.compare(distance(from, a.getLatLonPoint()), distance(from, b.getLatLonPoint()));
            }
        });
    }

    /** Search results reach their listeners later, on the main thread. */
    public static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
