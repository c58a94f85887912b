// Stand-in for Google Play services (not available here): LocationRequest; only the interval is used (as the GPS minTime).
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long intervalo = 3600000;

    public LocationRequest setInterval(long millis) {
        intervalo = millis;
        return this;
    }

    /**
     * Ignored here; the real request stores it.
     */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getInterval() {
        return intervalo;
    }
}
