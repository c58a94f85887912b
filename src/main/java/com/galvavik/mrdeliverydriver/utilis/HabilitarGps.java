/*
 * Checks whether the GPS provider is enabled and opens the system location settings screen on
 * request; both methods use the Context given at construction.
 */
package com.galvavik.mrdeliverydriver.utilis;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class HabilitarGps {
    Context context;

    public HabilitarGps(Context context) {
        this.context = context;
    }

    public boolean verificarGPS_Activo() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void solicitarActivarGPS() {
        // Only opens the settings screen and reports nothing back, so callers must call
        // verificarGPS_Activo again afterwards.
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
