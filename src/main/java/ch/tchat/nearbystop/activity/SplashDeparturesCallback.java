/*
 * Handles the departures answer for the nearest station found on the splash screen. It keeps on
 * the activity only the departures in the same hour as the requested time, then stops the timer
 * and opens the travel screen. Success and failure both end in openTravelActivity.
 */
package ch.tchat.nearbystop.activity;

import ch.opendata.api.Departures;
import ch.opendata.api.Stationboard;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SplashDeparturesCallback implements Callback<Departures> {
    final SplashStationCallback stationCallback;
    final Calendar date;

    SplashDeparturesCallback(final SplashStationCallback stationCallback, final Calendar date) {
        this.stationCallback = stationCallback;
        this.date = date;
    }

    @Override
    public void success(Departures departures, Response response) {
        // The list is replaced even when the answer is empty; openTravelActivity only passes it on
        // when it has entries.
        stationCallback.activity.stationboards = new ArrayList<>();
        if (departures != null && departures.stationboard != null) {
            for (Stationboard stationboard : departures.stationboard) {
                Calendar stationboardCal = Calendar.getInstance();
                stationboardCal.setTime(stationboard.stop.departure);
                // Only the hour of day is compared. With a requested time of 14:27, a 14:55
                // departure is kept and a 15:05 one is dropped.
                if (stationboardCal.get(Calendar.HOUR_OF_DAY) == date.get(Calendar.HOUR_OF_DAY)) {
                    // Entries equal to one already kept are skipped.
                    if (!stationCallback.activity.stationboards.contains(stationboard)) {
                        stationCallback.activity.stationboards.add(stationboard);
                    }
                }
            }
        }
        // Done, open the app
        stationCallback.activity.delayTask.cancel(true);
        this.stationCallback.activity.openTravelActivity();
    }

    @Override
    public void failure(RetrofitError error) {
        // Done, open the app
        stationCallback.activity.delayTask.cancel(true);
        this.stationCallback.activity.openTravelActivity();
    }
}
