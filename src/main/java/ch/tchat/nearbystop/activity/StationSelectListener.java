/*
 * Returns the tapped station to the screen that started StationActivity and closes it with the
 * back animation.
 */
package ch.tchat.nearbystop.activity;

import android.app.Activity;
import android.content.Intent;

import ch.opendata.api.Station;
import ch.tchat.nearbystop.ItemSelectionListener;
import ch.tchat.nearbystop.R;

class StationSelectListener implements ItemSelectionListener {
    final StationActivity activity;

    StationSelectListener(final StationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        Station station = activity.stations.get(position);
        // The activity's own launching intent is reused as the result, so the caller gets its
        // original extras back plus the station.
        Intent intent = activity.getActivity().getIntent();
        intent.putExtra("station", station);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        activity.getActivity().overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
    }
}
