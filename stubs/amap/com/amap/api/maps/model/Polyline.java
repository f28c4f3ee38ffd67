// Stand-in for the AMap SDK's Polyline (AMap's native map renderer cannot run here): a line in its map's list
// until remove().
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> owner;
    private final View view;

    public Polyline(PolylineOptions options, List<Polyline> owner, View view) {
        this.options = options;
        this.owner = owner;
        this.view = view;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }
}
