// Stand-in for Google Play services: receives fixes from FusedLocationProviderApi.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
