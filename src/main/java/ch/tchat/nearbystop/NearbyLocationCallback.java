package ch.tchat.nearbystop;

import android.location.Location;

/**
 * Receives the result of a NearbyLocationFinder. location may be null when the service connection
 * failed.
 */
public interface NearbyLocationCallback {

    /**
     * Location finder event when a location has been found.
     * @param location Location object containing coordinates
     */
    public void onLocationFound(Location location);


}
