package ch.tchat.nearbystop.activity;

import android.content.Intent;
import android.view.View;

import ch.tchat.nearbystop.R;
import ch.tchat.nearbystop.RequestCodes;

class NewTravelFilterClickListener implements View.OnClickListener {
    final NewTravelActivity activity;

    NewTravelFilterClickListener(NewTravelActivity activity) {
        this.activity = activity;
    }

    /**
     * These keys and the date are what FilterApplyClickListener writes back, so both sides must
     * use the same names. The request code transportFilter identifies this result.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getActivity(), NewTravelFilterActivity.class);
        intent.putExtra("tipo_bus", activity.filterBus);
        intent.putExtra("tipo_railway", activity.filterRailway);
        intent.putExtra("tipo_subway", activity.filterSubway);
        intent.putExtra("tipo_boat", activity.filterBoat);
        intent.putExtra("date", activity.calendar.getTime());
        activity.startActivityForResult(intent, RequestCodes.transportFilter);
        activity.getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_top);
    }
}
