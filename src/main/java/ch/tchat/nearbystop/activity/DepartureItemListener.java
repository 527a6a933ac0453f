/*
 * Opens ArriveActivity for a tapped departure row, passing that row's Stationboard entry as a
 * serializable extra and sliding the new screen in from the right.
 */
package ch.tchat.nearbystop.activity;

import android.content.Intent;
import android.os.Bundle;

import ch.opendata.api.Stationboard;
import ch.tchat.nearbystop.ItemSelectionListener;
import ch.tchat.nearbystop.R;

class DepartureItemListener implements ItemSelectionListener {
    final NewTravelActivity activity;

    DepartureItemListener(NewTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        Intent it = new Intent(activity.getActivity(), ArriveActivity.class);
        // The adapter is read at position + 1, so the reported position is one less than the
        // adapter index; position 0 reads adapter item 1.
        Stationboard meansOfTransport = (Stationboard) activity.listViewDeparture.getAdapter().getItem(position + 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("passList", meansOfTransport);
        it.putExtras(bundle);
        activity.startActivity(it);
        activity.getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
}
