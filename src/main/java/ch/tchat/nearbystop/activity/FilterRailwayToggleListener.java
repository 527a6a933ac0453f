/*
 * Flips the railway filter flag on each tap and redraws the filter views so the toggle shows its
 * new state.
 */
package ch.tchat.nearbystop.activity;

import android.view.View;

class FilterRailwayToggleListener implements View.OnClickListener {
    final NewTravelFilterActivity activity;

    FilterRailwayToggleListener(NewTravelFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.railwaySelected = !activity.railwaySelected;
        activity.updateFilterViews();
    }
}
