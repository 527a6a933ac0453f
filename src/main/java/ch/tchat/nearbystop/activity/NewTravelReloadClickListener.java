/*
 * Forwards a tap to toggleToStation on the travel screen; all the behavior lives in that method.
 */
package ch.tchat.nearbystop.activity;

import android.view.View;

class NewTravelReloadClickListener implements View.OnClickListener {
    final NewTravelActivity activity;

    NewTravelReloadClickListener(NewTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleToStation();
    }
}
