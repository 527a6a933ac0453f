/*
 * Turns a selected list position into the matching stop from the activity's stationboard pass list
 * and hands that stop to the activity's onStopChanged.
 */
package ch.tchat.nearbystop.activity;

import ch.opendata.api.Stop;
import ch.tchat.nearbystop.ItemSelectionListener;

class ArriveStopListener implements ItemSelectionListener {
    final ArriveActivity activity;

    ArriveStopListener(final ArriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        Stop stop = activity.stationboard.passList.get(position);
        this.activity.onStopChanged(stop);
    }
}
