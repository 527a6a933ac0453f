/*
 * Checks the journey details screen reached by tapping a departure. tap loads the Lausanne board,
 * switches it to the hour from otherHour, clicks the first row of the given category and checks
 * that the started intent targets ArriveActivity. It then builds that activity from the intent.
 * The tests compare its toolbar, header fields, direction icon and stop list with the tapped
 * Stationboard.
 */
package ch.tchat.nearbystop.activity;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;

import ch.opendata.api.Stationboard;
import ch.opendata.api.Stop;
import ch.tchat.nearbystop.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: a tapped departure opens its journey details. */
public class ArriveActivityTest extends AppCase {

    private static ArriveActivity tap(String category) {
        NewTravelActivity board = board(station(LAUSANNE, "Lausanne")).get();
        NewTravelActivityTest.pickHour(board, NewTravelActivityTest.otherHour());
        NewTravelActivityTest.row(board, NewTravelActivityTest.first(board, category)).performClick();
        Intent details = nextStarted(board);
        // getComponent is non-null only for an explicit intent, so this also checks the tap
        // produced one.
        assertEquals(ArriveActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(ArriveActivity.class, details).setup().get();
    }

    @Test
    public void trainDetailsShowTheJourneyAndItsStops() {
        ArriveActivity a = tap("IC");
        Stationboard s = a.stationboard;
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        // A train's title joins category and number, "IC" and "1"; busTitleIsItsNumber shows a bus
        // title is the number "18" alone.
        assertEquals("IC 1", text(a.toolbar_actionbar, R.id.toolbarText));
        assertEquals("From Lausanne", text(a.arriveInfoStart));
        assertEquals("To " + s.to, text(a.arriveInfoStop));
        assertEquals("+2'", text(a.arriveDelay));
        assertEquals(hm.format(s.stop.departure), text(a.arriveTime));
        assertEquals("IC", text(a.arriveCat));
        assertEquals("5", text(a.arrivePlatform));
        assertEquals("SBB", text(a.arriveOperator));
        assertEquals(R.drawable.dir_train_q1, shadowOf(a.arriveDirection.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, a.arriveCatImg.getVisibility());
        // The value depends on the current clock, so any of three forms is accepted: "--", a count
        // such as "7 min.", or "> 59 min.".
        assertTrue(text(a.arriveMinutes).matches("--|\\d+ min\\.|> 59 min\\."));

        assertFalse(s.passList.isEmpty());
        // Stop rows line up by index with passList, and each shows that stop's arrival as HH:mm
        // and its station name.
        for (int i = 0; i < s.passList.size(); i++) {
            Stop stop = s.passList.get(i);
            View row = a.listViewArrive.getAdapter().getView(i, null, a.listViewArrive);
            assertEquals(hm.format(stop.arrival), text(row, R.id.stopTime));
            assertEquals(stop.station.name, text(row, R.id.stopStation));
        }
    }

    @Test
    public void busTitleIsItsNumber() {
        assertEquals("18", text(tap("BUS").toolbar_actionbar, R.id.toolbarText));
    }
}
