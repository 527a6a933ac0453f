/*
 * Gets one location fix from the fused location provider and hands it to a callback. The
 * constructor builds a high-accuracy request and a Play services client, and connects at once.
 * onConnected then asks for updates. The first fix removes the updates, disconnects the client, is
 * stored and goes to the listener. If the connection fails, the listener gets lastLocation
 * instead, which is still null when no fix has come. A suspended connection reconnects, which runs
 * onConnected again.
 */
package ch.tchat.nearbystop;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class NearbyLocationFinder implements GoogleApiClient.ConnectionCallbacks, 
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * The first fix received; it stays null until then, and after that later fixes never replace
     * it.
     */
    private Location lastLocation;

    private Activity activity;

    /**
     * May be null; notifyListener then does nothing.
     */
    private NearbyLocationCallback listener;

    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;

    public NearbyLocationFinder(Activity activity, NearbyLocationCallback listener) {
        this.listener = listener;
        this.activity = activity;
        this.lastLocation = null;

        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(0) // liefere ersten Standort so schnell wie möglich
                .setFastestInterval(0); // erhalte Standort so schnell wie möglich

        // create googleApiClient object and use the LocationServices.API
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        if(null != googleApiClient){
            googleApiClient.connect();

        }

    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Updates can only be requested once the client is connected, so this waits for the
        // connection callback rather than the constructor.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);

    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(UiUtils.TAG, "Connection suspended");
        // Reconnecting leads back to onConnected, which requests updates again.
        googleApiClient.connect();

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(UiUtils.TAG,
                "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
        // The listener gets null here unless a fix arrived earlier, so callers must handle a null
        // location.
        notifyListener();

    }

    @Override
    public void onLocationChanged(Location location) {
        // One fix is enough, so updates stop at the first one. The connection check keeps removal
        // from running on a client that has already disconnected.
        if(googleApiClient != null && googleApiClient.isConnected()){
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();

        }
        // Fixes delivered before removal takes effect do not reach the listener again.
        if (lastLocation == null){
            lastLocation = location;
            notifyListener();

        }

    }

    /**
     * Ends the lookup before a fix arrives: updates are removed and the client disconnects, which
     * also drops a connection still pending, so the listener is not called.
     */
    public void stop(){
        // Updates can only be removed through a connected client, but disconnect runs in every
        // case so that a pending connection is dropped too.
        if(googleApiClient.isConnected()){
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        googleApiClient.disconnect();
    }

    private void notifyListener(){
        if (listener!=null) {
            listener.onLocationFound(lastLocation);
        }
    }

}
