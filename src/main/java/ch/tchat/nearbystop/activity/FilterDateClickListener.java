package ch.tchat.nearbystop.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FilterDateClickListener implements View.OnClickListener {
    final NewTravelFilterActivity filterActivity;

    FilterDateClickListener(NewTravelFilterActivity newTravelFilterActivity) {
        this.filterActivity = newTravelFilterActivity;
    }

    @Override
    public void onClick(View view) {
        //hide keyboard first if shown
        View currentFocus = filterActivity.getActivity().getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) filterActivity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. Calendar and DatePickerDialog both
        // count months from zero, so March passes unchanged as 2.
        new DatePickerDialog(filterActivity.getActivity(), new FilterDateSetListener(this), filterActivity.calendar.get(1), filterActivity.calendar.get(2), filterActivity.calendar.get(5)).show();
    }
}
