/*
 * Applies a picked hour to the travel screen's calendar, sets its zeroMinutes flag, then calls
 * scrollToCurrentHour(true). The calendar's date stays as it was.
 */
package ch.tchat.nearbystop.activity;

import ch.tchat.nearbystop.ItemSelectionListener;

import java.util.Calendar;

class NewTravelHourListener implements ItemSelectionListener {
    final NewTravelActivity activity;

    NewTravelHourListener(NewTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // The position is used as the hour: position 14 means 14:00.
        activity.calendar.set(Calendar.HOUR_OF_DAY, position);
        activity.zeroMinutes = true;
        activity.scrollToCurrentHour(true);
    }
}
