/*
 * Passes a tap on the station screen's button to onMicClicked. StationSearchWatcher swaps that
 * button's icon.
 */
package ch.tchat.nearbystop.activity;

import android.view.View;

class StationClickListener implements View.OnClickListener {
    final StationActivity activity;

    StationClickListener(StationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onMicClicked();
    }
}
