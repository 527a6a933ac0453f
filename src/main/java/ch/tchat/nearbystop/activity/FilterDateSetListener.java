/*
 * Writes the picked date into the filter screen's calendar and shows it in the date field.
 */
package ch.tchat.nearbystop.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DateFormat;

class FilterDateSetListener implements DatePickerDialog.OnDateSetListener {
    final FilterDateClickListener clickListener;

    FilterDateSetListener(FilterDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // set(year, month, day) keeps the hour and minute already in the calendar. The month stays
        // zero-based, as the picker delivers it.
        clickListener.filterActivity.calendar.set(year, month, day);
        // Formatted in the default medium style of the device's default locale.
        clickListener.filterActivity.filterDate.setText(DateFormat.getDateInstance().format(clickListener.filterActivity.calendar.getTime()));
    }
}
