/*
 * Passes a stop row tap to the adapter's listener. It uses the position stored in the row's tag,
 * which must be an Integer.
 */
package ch.tchat.nearbystop.adapter;

import android.view.View;

class StopClickListener implements View.OnClickListener {

    final StopAdapter adapter;

    StopClickListener(StopAdapter adapter){
        this.adapter = adapter;

    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected((int) v.getTag());

        }
    }
}
