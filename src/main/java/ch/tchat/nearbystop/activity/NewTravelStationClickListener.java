package ch.tchat.nearbystop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ch.tchat.nearbystop.R;
import ch.tchat.nearbystop.RequestCodes;

class NewTravelStationClickListener implements View.OnClickListener {
    final NewTravelActivity activity;

    NewTravelStationClickListener(NewTravelActivity activity) {
        this.activity = activity;
    }

    /**
     * lastLocation may be null. This listener and NewTravelStationResultClickListener open the
     * same screen with the same extras, so only the request code pickStartStation tells the
     * results apart.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getActivity(), StationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("mLastLocation", activity.lastLocation);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, RequestCodes.pickStartStation);
        activity.getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
}
