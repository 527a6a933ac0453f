package ch.tchat.nearbystop.activity;

import ch.tchat.nearbystop.ItemSelectionListener;

class NewTravelHourListener implements ItemSelectionListener {
    final NewTravelActivity activity;

    NewTravelHourListener(NewTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // Field 11 is Calendar.HOUR_OF_DAY, so the position is used as the hour: position 14 means
        // 14:00.
        activity.calendar.set(11, position);
        activity.zeroMinutes = true;
        activity.scrollToCurrentHour(true);
    }
}
