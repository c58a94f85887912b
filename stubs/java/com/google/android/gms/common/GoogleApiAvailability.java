// Stand-in for Google Play services (not available here): GoogleApiAvailability; this stand-in is the Play services host, so it is always available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability instancia = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instancia;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here, unlike the real device check.
        return ConnectionResult.SUCCESS;
    }
}
