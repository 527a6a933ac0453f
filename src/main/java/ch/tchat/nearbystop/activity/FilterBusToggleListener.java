/*
 * Flips the bus filter flag on each tap and redraws the filter views so the toggle shows its new
 * state.
 */
package ch.tchat.nearbystop.activity;

import android.view.View;

class FilterBusToggleListener implements View.OnClickListener {
    final NewTravelFilterActivity activity;

    FilterBusToggleListener(NewTravelFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.busSelected = !activity.busSelected;
        activity.updateFilterViews();
    }
}
