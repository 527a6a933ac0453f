/*
 * Keeps the station search live. Every edit runs a station search, and the button then switches
 * between voice input when the field is empty and a go icon when it holds text.
 */
package ch.tchat.nearbystop.activity;

import android.text.Editable;
import android.text.TextWatcher;

import ch.tchat.nearbystop.R;

class StationSearchWatcher implements TextWatcher {
    final StationActivity activity;

    StationSearchWatcher(StationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.setVoiceEnabled(false);
            activity.mic.setImageDrawable(activity.getApplicationContext().getResources().getDrawable(R.drawable.ic_go));
        } else {
            activity.setVoiceEnabled(true);
            activity.mic.setImageDrawable(activity.getApplicationContext().getResources().getDrawable(R.drawable.ic_mic));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs before afterTextChanged on each change, so searchStations(false) fires on every
        // keystroke, including a deletion down to empty.
        activity.searchStations(false);
    }
}
