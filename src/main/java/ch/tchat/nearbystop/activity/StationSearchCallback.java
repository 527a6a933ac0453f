/*
 * Applies a station search result to StationActivity. The progress dialog is closed, and a
 * non-empty result replaces the shared stations list and refreshes the adapter. An empty result
 * leaves the previous list on screen and shows a no-station toast.
 */
package ch.tchat.nearbystop.activity;

import android.util.Log;
import android.widget.Toast;

import ch.opendata.api.Station;
import ch.opendata.api.StationItems;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ch.tchat.nearbystop.R;
import ch.tchat.nearbystop.UiUtils;
import ch.tchat.nearbystop.adapter.StationAdapter;

class StationSearchCallback implements Callback<StationItems> {
    final StationActivity activity;

    StationSearchCallback(final StationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(StationItems stationItems, Response response) {
        activity.progressDialog.dismiss();

        if (stationItems != null && stationItems.stations != null && stationItems.stations.size() >= 1) {
            // Clearing only when results exist keeps the old list visible after a search that
            // finds nothing.
            activity.stations.clear();
        } else {
            Toast.makeText(activity.getActivity(), R.string.no_station, Toast.LENGTH_SHORT).show();
        }


        if (stationItems != null && stationItems.stations != null && stationItems.stations.size() >= 1) {
            for (Station stationItem : stationItems.stations) {
                activity.stations.add(stationItem);
            }
            StationAdapter stationAdapter = (StationAdapter) activity.listViewStation.getAdapter();
            stationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Any exception while dismissing, logging or showing the toast is swallowed, so failure
        // does not throw from here.
        try {
            activity.progressDialog.dismiss();
            Log.e(UiUtils.TAG, "network error", error);
            Toast.makeText(activity.getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
}
