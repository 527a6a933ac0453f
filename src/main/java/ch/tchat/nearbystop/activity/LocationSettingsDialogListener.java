/*
 * Handles the dialog button by closing the dialog and opening the system location settings, so the
 * user can turn location on.
 */
package ch.tchat.nearbystop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
    final NewTravelActivity activity;

    LocationSettingsDialogListener(NewTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Cancelled first, so the dialog is gone when the user comes back from settings.
        dialog.cancel();
        Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(viewIntent);
    }
}
