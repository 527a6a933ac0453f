/*
 * Reloads departures with loadDepartures(false), the same call the swap button makes. Search
 * passes true instead.
 */
package ch.tchat.nearbystop.activity;

import android.view.View;

class NewTravelRefreshClickListener implements View.OnClickListener {
    final NewTravelActivity activity;

    NewTravelRefreshClickListener(NewTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadDepartures(false);
    }
}
