// Stand-in for Google Play services (not available here): Maps MarkerOptions.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng posicion;
    String titulo;
    String snippet;

    public MarkerOptions position(LatLng latlng) {
        posicion = latlng;
        return this;
    }

    public MarkerOptions title(String title) {
        titulo = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /**
     * The icon is ignored in this stub.
     */
    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        return this;
    }
}
