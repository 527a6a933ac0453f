/*
 * Sends the filter screen's chosen date and four transport toggles back to the caller as the
 * activity result, then closes the screen.
 */
package ch.tchat.nearbystop.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ch.tchat.nearbystop.R;

class FilterApplyClickListener implements View.OnClickListener {
    final NewTravelFilterActivity activity;

    FilterApplyClickListener(NewTravelFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The intent that started this screen is reused as the result, so any extras it already
        // carried come back too, with these keys overwritten.
        Intent intent = this.activity.getActivity().getIntent();
        intent.putExtra("date", activity.calendar.getTime());
        intent.putExtra("tipo_boat", activity.boatSelected);
        intent.putExtra("tipo_bus", activity.busSelected);
        intent.putExtra("tipo_railway", activity.railwaySelected);
        intent.putExtra("tipo_subway", activity.subwaySelected);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Applied right after finish() so this animation replaces the default closing transition.
        this.activity.getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_top);
    }
}
