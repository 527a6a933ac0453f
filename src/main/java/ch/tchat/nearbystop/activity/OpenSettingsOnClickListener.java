package ch.tchat.nearbystop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import ch.tchat.nearbystop.RequestCodes;

class OpenSettingsOnClickListener implements DialogInterface.OnClickListener {
    final RationaleDialog rationale;

    OpenSettingsOnClickListener(final RationaleDialog rationale) {
        this.rationale = rationale;
    }

    /**
     * Opens this app's system settings page. The request code appSettings makes SplashActivity
     * recreate itself on return and check the permission again.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", rationale.activity.getActivity().getPackageName(), null);
        intent.setData(uri);
        rationale.activity.getActivity().startActivityForResult(intent, RequestCodes.appSettings);
    }
}
