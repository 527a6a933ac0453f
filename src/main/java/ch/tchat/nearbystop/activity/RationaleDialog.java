/*
 * Runs when the location permission is denied and shows a dialog explaining why it is needed. The
 * dialog offers to open the app settings or to leave.
 */
package ch.tchat.nearbystop.activity;

import android.support.v7.app.AlertDialog;

import com.github.kayvannj.permission_utils.Func;

import ch.tchat.nearbystop.R;

class RationaleDialog extends Func {
    final SplashActivity activity;

    RationaleDialog(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void call() {
        AlertDialog.Builder alertDialog;
        alertDialog = new AlertDialog.Builder(activity.getActivity());
        alertDialog.setTitle(activity.getString(R.string.permission_rationale_title));
        alertDialog.setMessage(activity.getString(R.string.permission_rationale_text)); // Message
        // Back and outside taps cannot dismiss the dialog, so the user must pick one of the two
        // buttons.
        alertDialog.setCancelable(false);
        // Positive
        alertDialog.setPositiveButton(R.string.permission_rationale_positive, new OpenSettingsOnClickListener(this));
        alertDialog.setNegativeButton(R.string.permission_rationale_negative, new ExitOnClickListener(this));
        alertDialog.create().show();
    }
}
