// Stand-in for Google Play services' GoogleApiClient, backed by the device's own location service.
// Like the real client it answers later on the main looper, never inside connect(): it connects
// when the device has a location provider and fails otherwise.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }

    private static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2;

    private final Context context;
    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = DISCONNECTED;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Does nothing while connecting or connected.
     */
    public void connect() {
        if (state != DISCONNECTED) {
            return;
        }
        state = CONNECTING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != CONNECTING) {
                    return;
                }
                int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
                if (code == ConnectionResult.SUCCESS) {
                    state = CONNECTED;
                    for (ConnectionCallbacks c : new ArrayList<>(callbacks)) {
                        c.onConnected(null);
                    }
                } else {
                    state = DISCONNECTED;
                    for (OnConnectionFailedListener l : new ArrayList<>(failedListeners)) {
                        l.onConnectionFailed(new ConnectionResult(code));
                    }
                }
            }
        });
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    /**
     * Location requests made through this client stop with it.
     */
    public void disconnect() {
        state = DISCONNECTED;
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }
}
