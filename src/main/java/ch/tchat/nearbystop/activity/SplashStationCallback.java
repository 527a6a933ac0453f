/*
 * Handles the nearby station search from the splash screen. The first returned station becomes the
 * activity's station, and its departures are requested from a time shortly before now, with
 * SplashDeparturesCallback handling the answer. With no station, or when the call fails, it stops
 * the timer and opens the travel screen at once.
 */
package ch.tchat.nearbystop.activity;

import ch.opendata.api.StationItems;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ch.tchat.nearbystop.UiUtils;

class SplashStationCallback implements Callback<StationItems> {
    final SplashActivity activity;

    SplashStationCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(StationItems stationItems, Response response) {
        if (stationItems != null && stationItems.stations != null && stationItems.stations.size() > 0) {
            // Prepare the hour (round down)
            Calendar hour = Calendar.getInstance();
            // Minutes above 10 move back by 10, and the rest go to the full hour: 14:37 becomes
            // 14:27, and 14:07 becomes 14:00.
            if (hour.get(Calendar.MINUTE) > 10) {
                hour.set(Calendar.MINUTE, (hour.get(Calendar.MINUTE) - 10));
            } else {
                hour.set(Calendar.MINUTE, 0);
            }
            hour.set(Calendar.SECOND, 0);
            hour.set(Calendar.MILLISECOND, 0);
            // Default : The nearest station we found
            activity.station = stationItems.stations.get(0);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Now get all departure possibilities for this stop
            UiUtils.getApi().departureStationAll(null, activity.station.id, df.format(hour.getTime()), new SplashDeparturesCallback(this, hour));
        } else {
            // Done, open the app
            activity.delayTask.cancel(true);
            this.activity.openTravelActivity();
        }
    }


    @Override
    public void failure(RetrofitError error) {
        // Done, open the app
        activity.delayTask.cancel(true);
        this.activity.openTravelActivity();
    }
}
