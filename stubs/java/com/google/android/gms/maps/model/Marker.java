// Stand-in for Google Play services (not available here): Maps Marker.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng posicion;
    private final String titulo;
    private final String snippet;
    private boolean infoVisible;

    public Marker(MarkerOptions opciones) {
        posicion = opciones.posicion;
        titulo = opciones.titulo;
        snippet = opciones.snippet;
    }

    public LatLng getPosition() {
        return posicion;
    }

    public String getTitle() {
        return titulo;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * Only sets a flag here, while the library opens the window.
     */
    public void showInfoWindow() {
        infoVisible = true;
    }

    public boolean isInfoWindowShown() {
        return infoVisible;
    }
}
