/*
 * Flips the subway filter flag on each tap and redraws the filter views so the toggle shows its
 * new state.
 */
package ch.tchat.nearbystop.activity;

import android.view.View;

class FilterSubwayToggleListener implements View.OnClickListener {
    final NewTravelFilterActivity activity;

    FilterSubwayToggleListener(NewTravelFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.subwaySelected = !activity.subwaySelected;
        activity.updateFilterViews();
    }
}
