// Stand-in for AMap 3D maps (com.amap.api.maps), a renderer: a marker added to the map.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
