package ch.tchat.nearbystop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ch.tchat.nearbystop.R;
import ch.tchat.nearbystop.RequestCodes;

class NewTravelStationResultClickListener implements View.OnClickListener {
    final NewTravelActivity activity;

    NewTravelStationResultClickListener(NewTravelActivity activity) {
        this.activity = activity;
    }

    /**
     * The same station picker as NewTravelStationClickListener, but the request code
     * pickDestination marks the result. The transition is skipped when getActivity() returns null.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getActivity(), StationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("mLastLocation", activity.lastLocation);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, RequestCodes.pickDestination);
        if (activity.getActivity() != null)
            activity.getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
}
