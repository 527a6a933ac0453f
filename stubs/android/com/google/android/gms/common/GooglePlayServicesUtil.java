// Stand-in for Google Play services: the service counts as available when the device has a
// location provider (GPS or network), the only service this app asks for.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;

import java.util.List;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm == null ? null : lm.getAllProviders();
        boolean present = providers != null && (providers.contains(LocationManager.GPS_PROVIDER)
                || providers.contains(LocationManager.NETWORK_PROVIDER));
        return present ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("This device has no location service (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
