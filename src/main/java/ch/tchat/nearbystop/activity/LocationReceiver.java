/*
 * Receives the result of the nearby location lookup for the splash screen. With a usable fix it
 * starts the station search; otherwise it stops the timer and opens the travel screen without a
 * station.
 */
package ch.tchat.nearbystop.activity;

import android.location.Location;

import ch.tchat.nearbystop.NearbyLocationCallback;

class LocationReceiver implements NearbyLocationCallback {
    final SplashActivity activity;

    LocationReceiver(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFound(Location location) {
        // A latitude of exactly 0 counts as no fix.
        if (location != null && location.getLatitude() != 0) {
            activity.searchStations(location);
        } else {
            activity.delayTask.cancel(true);
            // There is no location, so open the app without a station
            this.activity.openTravelActivity();
        }
    }
}
