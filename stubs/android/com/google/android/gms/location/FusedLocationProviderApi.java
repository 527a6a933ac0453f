// Stand-in for Google Play services' fused location provider, handing on to the device's
// android.location.LocationManager (GPS and network providers). Like the real one it answers on
// the main looper, never inside the call: first with the freshest fix the device already has,
// then with each new one, while the client stays connected.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, Forwarder> forwarders = new HashMap<>();

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        removeLocationUpdates(client, listener);
        LocationManager lm = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        final Forwarder forwarder = new Forwarder(client, lm, listener);
        forwarders.put(listener, forwarder);
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (lm.getAllProviders().contains(provider)) {
                lm.requestLocationUpdates(provider, request.interval, 0, forwarder, Looper.getMainLooper());
                Location known = lm.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        }
        if (last != null) {
            final Location fix = last;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    forwarder.onLocationChanged(fix);
                }
            });
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        Forwarder forwarder = forwarders.remove(listener);
        if (forwarder != null) {
            forwarder.stop();
        }
    }

    private final class Forwarder implements android.location.LocationListener {
        final GoogleApiClient client;
        final LocationManager lm;
        final LocationListener listener;
        boolean stopped;

        Forwarder(GoogleApiClient client, LocationManager lm, LocationListener listener) {
            this.client = client;
            this.lm = lm;
            this.listener = listener;
        }

        void stop() {
            stopped = true;
            lm.removeUpdates(this);
        }

        @Override
        public void onLocationChanged(Location location) {
            if (stopped) {
                return;
            }
            if (!client.isConnected()) {
                // A disconnected client ends its requests.
                forwarders.remove(listener);
                stop();
                return;
            }
            listener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
