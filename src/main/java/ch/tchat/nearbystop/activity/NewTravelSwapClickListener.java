/*
 * Swaps the start and destination stations and reloads departures, but only when both are set. A
 * tap with either one null changes nothing.
 */
package ch.tchat.nearbystop.activity;

import android.view.View;

import ch.opendata.api.Station;

class NewTravelSwapClickListener implements View.OnClickListener {
    final NewTravelActivity activity;

    NewTravelSwapClickListener(NewTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.startStation != null && activity.toStation != null) {
            // Holds the old start station while the two fields are exchanged.
            Station station = activity.startStation;
            activity.startStation = activity.toStation;
            activity.toStation = station;
            activity.loadDepartures(false);
        }
    }
}
