// Stand-in for Google Play services (not available here): GoogleMap; keeps markers, camera and click listener in memory, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> marcadores = new ArrayList<>();
    private CameraPosition camara = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private OnMapClickListener onMapClickListener;
    private boolean miUbicacion;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        miUbicacion = enabled;
    }

    public boolean isMyLocationEnabled() {
        return miUbicacion;
    }

    /**
     * Always true here; the real map returns false when the style cannot be parsed.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        return true;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marcador = new Marker(options);
        marcadores.add(marcador);
        return marcador;
    }

    public void clear() {
        marcadores.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camara = update.posicion;
    }

    /**
     * Jumps at once, with no animation, just as moveCamera does here.
     */
    public void animateCamera(CameraUpdate update) {
        camara = update.posicion;
    }

    public CameraPosition getCameraPosition() {
        return camara;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** Test hook: the markers now on the map. */
    public List<Marker> getMarcadores() {
        return Collections.unmodifiableList(marcadores);
    }

    /** Test hook: a tap on the map at the given point. */
    public void tocarMapa(LatLng punto) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(punto);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
