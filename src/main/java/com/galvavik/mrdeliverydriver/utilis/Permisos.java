/*
 * Asks for fine and coarse location permission from the given Activity. The result comes back to
 * that Activity's onRequestPermissionsResult with request code 1.
 */
package com.galvavik.mrdeliverydriver.utilis;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class Permisos {
    Activity activity;

    public Permisos(Activity activity) {
        this.activity = activity;
    }

    public void solicitarPermisos() {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    }
}
