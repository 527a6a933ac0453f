/*
 * Handles the negative button of the permission rationale dialog by finishing the splash activity
 * that asked for location access.
 */
package ch.tchat.nearbystop.activity;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final RationaleDialog rationale;

    ExitOnClickListener(final RationaleDialog rationale) {
        this.rationale = rationale;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        rationale.activity.finish();
    }
}
