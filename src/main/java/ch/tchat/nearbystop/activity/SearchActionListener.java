/*
 * Starts a station search, with the progress dialog, when the keyboard's search action or a
 * hardware Enter key is used in the search field.
 */
package ch.tchat.nearbystop.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
    final StationActivity activity;

    SearchActionListener(final StationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Filter
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchStations(true);
            handled = true;
        }
        // Enter arrives as IME_NULL with a key event, and only the down event counts, so one key
        // press searches once; returning true consumes it.
        if (actionId == EditorInfo.IME_NULL &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.searchStations(true);
            handled = true;
        }
        return handled;
    }
}
