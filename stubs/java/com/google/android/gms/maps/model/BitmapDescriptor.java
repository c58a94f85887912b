// Stand-in for Google Play services (not available here): Maps BitmapDescriptor (a marker image; nothing is drawn here).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
