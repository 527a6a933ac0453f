/*
 * Opens a date picker seeded with the filter screen's current calendar date. The chosen date goes
 * to a FilterDateSetListener, which reaches the screen through this listener's filterActivity
 * field.
 */
package ch.tchat.nearbystop.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;

class FilterDateClickListener implements View.OnClickListener {
    final NewTravelFilterActivity filterActivity;

    FilterDateClickListener(NewTravelFilterActivity newTravelFilterActivity) {
        this.filterActivity = newTravelFilterActivity;
    }

    @Override
    public void onClick(View view) {
        //hide keyboard first if shown
        View currentFocus = filterActivity.getActivity().getCurrentFocus();
        // The soft keyboard is hidden first so it does not sit over the dialog. With no focused
        // view there is no window token and nothing to hide.
        if (currentFocus != null) {
            ((InputMethodManager) filterActivity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // Calendar and DatePickerDialog both count months from zero, so March passes unchanged as 2.
        new DatePickerDialog(filterActivity.getActivity(), new FilterDateSetListener(this), filterActivity.calendar.get(Calendar.YEAR), filterActivity.calendar.get(Calendar.MONTH), filterActivity.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
