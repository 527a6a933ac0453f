/*
 * Starts a departure load with loadDepartures(true), where the refresh and swap buttons pass
 * false.
 */
package ch.tchat.nearbystop.activity;

import android.view.View;

class NewTravelSearchClickListener implements View.OnClickListener {
    final NewTravelActivity activity;

    NewTravelSearchClickListener(NewTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadDepartures(true);
    }
}
