/*
 * Restarts location tracking on the travel screen. When location is enabled, it clears the
 * station, forgets the last fix and requests fused location updates, delivered to the activity.
 */
package ch.tchat.nearbystop.activity;

import android.view.View;

import com.google.android.gms.location.LocationServices;

class NewTravelLocationClickListener implements View.OnClickListener {
    final NewTravelActivity activity;

    NewTravelLocationClickListener(NewTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.checkLocationEnabled(true)) {
            this.activity.clearStation();
            // A reconnect is tried only when there is no stored fix and the client is not
            // connected.
            if (this.activity.lastLocation == null && !this.activity.googleApiClient.isConnected()) {
                this.activity.googleApiClient.reconnect();
            }
            // Cleared after the test above, so that test still sees the previous fix.
            this.activity.lastLocation = null;
            if (this.activity.googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(this.activity.googleApiClient, this.activity.locationRequest, this.activity);
            } else if (!this.activity.checkPlayServices()) {
            }
        }
    }
}
