/*
 * Runs the transport filter screen under Robolectric and checks what it shows and what it returns.
 * open() starts the screen with a fixed date and only the bus flag set. The tests then click the
 * mode selectors, the reset menu item, the date picker and the apply button, and read each mode's
 * on/off view pair through on() and the result intent. The first test covers a full pass from
 * toggling to apply. The other two cover leaving with back and surviving recreation.
 */
package ch.tchat.nearbystop.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import ch.tchat.nearbystop.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 on the filter screen, and its part of J15. */
public class NewTravelFilterActivityTest extends AppCase {

    /**
     * A fixed instant, so the shown date and the date kept after recreation can be compared
     * exactly.
     */
    private static final Date DATE = new Date(1800000000000L);

    /**
     * setup() takes the activity through create, start and resume, so its views are bound before a
     * test touches them. Only "tipo_bus" is passed, and the first test expects railway to start
     * off.
     */
    private static ActivityController<NewTravelFilterActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTravelFilterActivity.class)
                .putExtra("date", DATE).putExtra("tipo_bus", true);
        return Robolectric.buildActivity(NewTravelFilterActivity.class, intent).setup();
    }

    /**
     * Visibilities that differ reject a pair where both views, or neither view, are shown. The
     * result says whether the "on" view is the visible one.
     */
    private static boolean on(View on, View off) {
        assertTrue(on.getVisibility() != off.getVisibility());
        return on.getVisibility() == View.VISIBLE;
    }

    @Test
    public void togglesDateResetAndApply() {
        NewTravelFilterActivity f = open().get();
        assertTrue(on(f.filterViewBusOn, f.filterViewBusOff));
        assertFalse(on(f.filterViewRailwayOn, f.filterViewRailwayOff));
        assertEquals(DateFormat.getDateInstance().format(DATE), text(f.filterDate));

        // One click on each selector flips that mode: bus goes from on to off, and railway, subway
        // and boat go from off to on.
        f.filterViewBusSelector.performClick();
        f.filterViewRailwaySelector.performClick();
        f.filterViewSubwaySelector.performClick();
        f.filterViewBoatSelector.performClick();
        assertFalse(on(f.filterViewBusOn, f.filterViewBusOff));
        assertTrue(on(f.filterViewRailwayOn, f.filterViewRailwayOff));
        assertTrue(on(f.filterViewSubwayOn, f.filterViewSubwayOff));
        assertTrue(on(f.filterViewBoatOn, f.filterViewBoatOff));

        // The reset is fired as an action-bar menu click. Afterwards railway, subway and boat are
        // all off, and the date is today again.
        shadowOf(f).clickMenuItem(R.id.filter_actionbar_reset);
        assertFalse(on(f.filterViewRailwayOn, f.filterViewRailwayOff) || on(f.filterViewSubwayOn, f.filterViewSubwayOff)
                || on(f.filterViewBoatOn, f.filterViewBoatOff));
        assertEquals(DateFormat.getDateInstance().format(new Date()), text(f.filterDate));

        f.filterDateContainer.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, the same index that Calendar.MONTH reads back
        // further down.
        picker.updateDate(2027, 2, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the dialog button posted to the main looper, so the picked date is set
        // before apply reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // The reset turned boat off, so this click turns it back on; it is the only mode the
        // result should carry as true.
        f.filterViewBoatSelector.performClick();

        f.filterApply.performClick();
        assertTrue(f.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        Intent result = shadowOf(f).getResultIntent();
        Calendar date = Calendar.getInstance();
        date.setTime((Date) result.getSerializableExtra("date"));
        assertEquals(2027, date.get(Calendar.YEAR));
        assertEquals(2, date.get(Calendar.MONTH));
        assertEquals(14, date.get(Calendar.DAY_OF_MONTH));
        assertTrue(result.getBooleanExtra("tipo_boat", false));
        // The default of true means a missing extra also fails this check. Each of these flags
        // must therefore be present and false.
        assertFalse(result.getBooleanExtra("tipo_bus", true) || result.getBooleanExtra("tipo_railway", true)
                || result.getBooleanExtra("tipo_subway", true));
    }

    @Test
    public void backLeavesWithoutResult() {
        NewTravelFilterActivity f = open().get();
        f.filterViewBoatSelector.performClick();
        // Back after a change ends with RESULT_CANCELED, so the boat toggle is not handed back.
        f.onBackPressed();
        assertTrue(f.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(f).getResultCode());
    }

    @Test
    public void recreationKeepsTogglesAndDate() {
        ActivityController<NewTravelFilterActivity> c = open();
        c.get().filterViewSubwaySelector.performClick();
        // recreate() destroys the activity and rebuilds it from its saved state. The subway click
        // must survive, bus stays on from the intent, and the calendar still holds DATE to the
        // millisecond.
        NewTravelFilterActivity f = c.recreate().get();
        assertTrue(on(f.filterViewBusOn, f.filterViewBusOff));
        assertTrue(on(f.filterViewSubwayOn, f.filterViewSubwayOff));
        assertEquals(DATE, f.calendar.getTime());
    }
}
