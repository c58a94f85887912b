// Stand-in for Google Play services (not available here): Api, the key of an API added to a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api {
}
