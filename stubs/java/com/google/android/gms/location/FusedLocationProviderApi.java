// Stand-in for Google Play services (not available here): FusedLocationProviderApi, fed by Android's LocationManager GPS provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    /**
     * Only GPS fixes are used, with the interval as their minimum time; updates end at the first
     * fix after disconnect.
     */
    public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        final LocationManager locationManager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0, new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // updates end when the client is disconnected
                if (!client.isConnected()) {
                    locationManager.removeUpdates(this);
                    return;
                }
                listener.onLocationChanged(location);
            }
        }, Looper.getMainLooper());
    }
}
