// Stand-in for the AMap SDK's Marker (AMap's native map renderer cannot run here): a marker in its map's list
// until remove()/destroy().
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Marker {
    private final MarkerOptions options;
    private final List<Marker> owner;
    private final View view;

    public Marker(MarkerOptions options, List<Marker> owner, View view) {
        this.options = options;
        this.owner = owner;
        this.view = view;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }

    public void destroy() {
        remove();
    }
}
