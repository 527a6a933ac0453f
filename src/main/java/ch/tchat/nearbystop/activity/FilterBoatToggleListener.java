/*
 * Flips the boat filter flag on each tap and redraws the filter views so the toggle shows its new
 * state.
 */
package ch.tchat.nearbystop.activity;

import android.view.View;

class FilterBoatToggleListener implements View.OnClickListener {
    final NewTravelFilterActivity activity;

    FilterBoatToggleListener(NewTravelFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.boatSelected = !activity.boatSelected;
        activity.updateFilterViews();
    }
}
