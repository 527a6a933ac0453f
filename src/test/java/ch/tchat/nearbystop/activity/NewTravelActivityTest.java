/*
 * Screen tests for NewTravelActivity, all on boards served by the shared TransportServer. The
 * helpers chain together: pickHour taps an hour of the strip and waits with awaitReload, first and
 * find look up departures among the rows, row turns a departure into its rendered view, and result
 * replays an activity result the way the system delivers it. The tests cover row content, the
 * error panels and retry, hour selection and paging, location, station and destination picks, the
 * filter screen and what survives recreation. Most waits end on a change in the list, so each
 * action must produce a different set of departures.
 */
package ch.tchat.nearbystop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import ch.opendata.api.Stationboard;
import ch.tchat.nearbystop.R;
import ch.tchat.nearbystop.RequestCodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3 to J9 and J15 on the departure screen. */
public class NewTravelActivityTest extends AppCase {

    /** An hour next to the current one (so the strip shows it), before 23 (so a later hour exists). */
    static int otherHour() {
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Example: at 14 it gives 15, at 21 it gives 22 and at 22 or 23 it gives 21 or 22.
        return now < 22 ? now + 1 : now - 1;
    }

    /** Taps an hour of the strip and waits for its board. */
    static void pickHour(NewTravelActivity a, int hour) {
        // The adapter position is the hour itself, e.g. position 15 for 15:00, and the holder must
        // already be laid out or this throws.
        awaitReload(a, () -> a.lhour.findViewHolderForAdapterPosition(hour).itemView.performClick());
    }

    static int hourOf(Stationboard s) {
        // Reads the hour in the default time zone, the same zone Calendar.getInstance uses when
        // the tests build dates.
        Calendar c = Calendar.getInstance();
        c.setTime(s.stop.departure);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    static View row(NewTravelActivity a, Stationboard s) {
        int i = rows(a).indexOf(s);
        // The row is asked for at i + 1, so adapter position 0 is taken to be the item before the
        // first departure; the third departure, index 2, is position 3.
        return a.listViewDeparture.getAdapter().getView(i + 1, null, a.listViewDeparture);
    }

    static Stationboard find(NewTravelActivity a, Predicate<Stationboard> p) {
        // Returns the first match in list order, or null when no row matches.
        for (Stationboard s : rows(a)) {
            if (p.test(s)) {
                return s;
            }
        }
        return null;
    }

    static Stationboard first(NewTravelActivity a, String category) {
        // Fails with a message such as "no IC" when the board lacks that category.
        Stationboard s = find(a, b -> b.category.equals(category));
        assertTrue("no " + category, s != null);
        return s;
    }

    /** Hands a result to the screen as the system does: paused, result, resumed, then its reload. */
    static void result(ActivityController<NewTravelActivity> c, Intent request, Intent data) {
        awaitReload(c.get(), () -> {
            // Pause, result and resume mirror the system's order. The 200 ms idle then runs
            // delayed tasks, and awaitReload waits for the list to change.
            c.pause();
            shadowOf(c.get()).receiveResult(request, Activity.RESULT_OK, data);
            c.resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        });
    }

    static Intent stationResult(String id, String name) {
        // Uses the same "station" key that board puts in the starting intent.
        return new Intent().putExtra("station", station(id, name));
    }

    @Test
    public void boardRowsShowEachDepartureOfTheHour() {
        NewTravelActivity a = board(station(LAUSANNE, "Lausanne")).get();
        pickHour(a, otherHour());

        View ic = row(a, first(a, "IC"));
        // A train splits category "IC" into the line field and "1" into the number field. A bus
        // below puts its number "18" in the line field and leaves the number empty.
        assertEquals("IC", text(ic, R.id.departureLine));
        assertEquals("1", text(ic, R.id.departureLineNumber));
        // The platform is shown with a "Pl. " prefix, as in "Pl. 5"; the bus row below shows an
        // empty platform.
        assertEquals("Pl. 5", text(ic, R.id.deaparturePlatform));
        assertEquals("+2'", text(ic, R.id.departureDelay));
        assertEquals(View.VISIBLE, ic.findViewById(R.id.departureAddInfo).getVisibility());
        assertEquals(R.drawable.dir_train_q1, icon(ic));

        Stationboard bus = first(a, "BUS");
        View busRow = row(a, bus);
        assertEquals("18", text(busRow, R.id.departureLine));
        assertEquals("", text(busRow, R.id.departureLineNumber));
        assertEquals(new java.text.SimpleDateFormat("HH:mm").format(bus.stop.departure), text(busRow, R.id.departureTime));
        assertEquals(bus.to, text(busRow, R.id.departureDestination));
        assertEquals("", text(busRow, R.id.deaparturePlatform));
        assertEquals(R.drawable.dir_bus_q1, icon(busRow));

        View metro = row(a, first(a, "M"));
        assertEquals(View.GONE, metro.findViewById(R.id.departureAddInfo).getVisibility());
        assertEquals(R.drawable.dir_tram_q1, icon(metro));
    }

    private static int icon(View row) {
        // getCreatedFromResId tells which drawable resource the icon was inflated from.
        return shadowOf(((ImageView) row.findViewById(R.id.departureDirection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void unknownStationShowsNoDeparturesPanelWithoutRetry() {
        NewTravelActivity a = board(station("0000000", "Nowhere")).get();
        assertEquals(View.VISIBLE, a.errorPlace.getVisibility());
        assertEquals(a.getString(R.string.no_departure_station_1), text(a.errorPlaceText1));
        assertEquals(a.getString(R.string.no_departure_station_2), text(a.errorPlaceText2));
        // Unlike the network error panel below, this panel has no click listener, so a tap cannot
        // retry.
        assertFalse(a.errorPlace.hasOnClickListeners());
    }

    @Test
    public void networkErrorShowsPanelAndATapRetries() throws Exception {
        NewTravelActivity a = board(station(RENENS, "Renens VD")).get();
        // The wait for the error panel sits inside the offline block, because the server is
        // restarted as soon as the block ends.
        offline(() -> {
            a.loadDepartures(false);
            await(() -> a.errorPlace.getVisibility() == View.VISIBLE);
        });
        assertEquals(a.getString(R.string.error), text(a.errorPlaceText1));
        assertEquals(a.getString(R.string.error_nearby), text(a.errorPlaceText2));
        // The list becomes INVISIBLE rather than GONE while the panel shows.
        assertEquals(View.INVISIBLE, a.listViewDeparture.getVisibility());

        a.errorPlace.performClick();
        // The tap reloads against the restarted server; the panel must be gone and rows present.
        await(() -> a.errorPlace.getVisibility() == View.GONE && rows(a).size() > 0);
        assertEquals(View.VISIBLE, a.listViewDeparture.getVisibility());
    }

    @Test
    public void hourStripSelectsAndLoadsTheHourFromMinuteZero() {
        NewTravelActivity a = board(station(LAUSANNE, "Lausanne")).get();
        int hour = otherHour();
        pickHour(a, hour);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(a.lhour.findViewHolderForAdapterPosition(hour).itemView.isSelected());
        for (Stationboard s : rows(a)) {
            assertEquals(hour, hourOf(s));
        }
        Calendar first = Calendar.getInstance();
        first.setTime(rows(a).get(0).stop.departure);
        // The first departure falls within the first ten minutes, so the board starts near minute
        // zero of the hour rather than at the current minute.
        assertTrue(first.get(Calendar.MINUTE) < 10);
    }

    @Test
    public void moreAppendsTheHoursNextDeparturesUntilALaterHourAppears() {
        NewTravelActivity a = board(station(LAUSANNE, "Lausanne")).get();
        int hour = otherHour();
        pickHour(a, hour);
        View more = a.listViewDeparture.findViewById(R.id.moreTransports);
        // The footer is the parent of the more button; the loop below clicks until the footer
        // hides, each round waiting for more rows or a hidden footer.
        View footer = (View) more.getParent();
        List<Stationboard> firstPage = new ArrayList<>(rows(a));
        assertEquals(View.VISIBLE, footer.getVisibility());

        while (footer.getVisibility() == View.VISIBLE) {
            int shown = rows(a).size();
            more.performClick();
            await(() -> rows(a).size() > shown || footer.getVisibility() == View.GONE);
        }
        List<Stationboard> all = rows(a);
        // The first page stays as the list's prefix, so paging appends rather than replaces.
        assertEquals(firstPage, all.subList(0, firstPage.size()));
        assertTrue(all.size() > firstPage.size());
        Set<String> seen = new HashSet<>();
        for (Stationboard s : all) {
            assertEquals(hour, hourOf(s));
            // The key joins category, number, destination and time in milliseconds; add returns
            // false on a repeat, so no departure appears twice.
            assertTrue(seen.add(s.category + s.number + s.to + s.stop.departure.getTime()));
        }
    }

    @Test
    public void myLocationMakesTheNearestStationTheStart() {
        // The fix is set before the screen is built, so the first lookup has a position to use.
        position(46.5085, 6.6262);
        NewTravelActivity a = board(null).get();
        await(() -> a.startStation != null && rows(a).size() > 0);
        assertEquals("Lausanne-Ouchy", text(a.stationName));
        assertEquals(OUCHY, rows(a).get(0).stop.station.id);

        position(46.5370, 6.5790);
        // Moving the fix and tapping myLocation must switch the start to Renens, and the wait also
        // needs Renens in the first row.
        a.myLocation.performClick();
        await(() -> a.startStation != null && RENENS.equals(a.startStation.id) && rows(a).size() > 0
                && RENENS.equals(rows(a).get(0).stop.station.id));
        assertEquals("Renens VD", text(a.stationName));

        // With location turned off the tap opens a dialog, and its positive button must start the
        // location settings screen.
        locationManager().setLocationEnabled(false);
        a.myLocation.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(a).getAction());
    }

    @Test
    public void pickedStartStationReplacesTheBoard() {
        ActivityController<NewTravelActivity> c = board(station(LAUSANNE, "Lausanne"));
        NewTravelActivity a = c.get();
        // A non-null lastLocation is needed for the picker intent to carry the mLastLocation extra
        // checked below.
        a.lastLocation = new Location("gps");
        a.stationStartNewTravel.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(StationActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(RequestCodes.pickStartStation, pick.requestCode);
        assertTrue(pick.intent.hasExtra("mLastLocation"));

        result(c, pick.intent, stationResult(RENENS, "Renens VD"));
        assertEquals("Renens VD", text(a.stationName));
        // Every row must come from Renens, so no departure of the previous board is left.
        for (Stationboard s : rows(a)) {
            assertEquals(RENENS, s.stop.station.id);
        }
    }

    @Test
    public void destinationListsDirectConnectionsSwapsAndClears() {
        ActivityController<NewTravelActivity> c = board(station(LAUSANNE, "Lausanne"));
        NewTravelActivity a = c.get();
        pickHour(a, otherHour());
        // The destination row stays hidden until the action_to menu item is clicked.
        assertEquals(View.GONE, a.homeTopToContainer.getVisibility());
        shadowOf(a).clickMenuItem(R.id.action_to);
        assertEquals(View.VISIBLE, a.homeTopToContainer.getVisibility());

        a.stationStartNewTravelTo.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(RequestCodes.pickDestination, pick.requestCode);
        result(c, pick.intent, stationResult(RENENS, "Renens VD"));
        assertEquals("Renens VD", text(a.stationNameTo));
        assertConnections(a, LAUSANNE, "Renens VD");

        // The swap exchanges start and destination names and reloads, so the connections now run
        // from Renens to Lausanne.
        awaitReload(a, a.swapLocation::performClick);
        assertEquals("Renens VD", text(a.stationName));
        assertEquals("Lausanne", text(a.stationNameTo));
        assertConnections(a, RENENS, "Lausanne");

        // Clearing hides the destination row and nulls toStation, and the list goes back to the
        // start station's own board.
        awaitReload(a, a.travelClearImageTo::performClick);
        assertEquals(View.GONE, a.homeTopToContainer.getVisibility());
        assertNull(a.toStation);
        // The start station's own board also goes the other way, to Morges.
        assertTrue(find(a, s -> s.to.equals("Morges")) != null);
    }

    private static void assertConnections(NewTravelActivity a, String from, String to) {
        assertFalse(rows(a).isEmpty());
        for (Stationboard s : rows(a)) {
            assertEquals(from, s.stop.station.id);
            assertEquals(to, s.passList.get(s.passList.size() - 1).station.name);
            // Every direct connection checked here is either category "S" with number "1" or
            // otherwise number "18".
            assertEquals(s.category.equals("S") ? "1" : "18", s.number);
        }
    }

    @Test
    public void filterScreenResultReloadsWithTheChosenMeans() {
        ActivityController<NewTravelActivity> c = board(station(OUCHY, "Lausanne-Ouchy"));
        NewTravelActivity a = c.get();
        a.departureTime.performClick();
        ShadowActivity.IntentForResult open = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(NewTravelFilterActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(RequestCodes.transportFilter, open.requestCode);
        // The filter screen receives the screen's current date under "date".
        assertEquals(a.calendar.getTime(), open.intent.getSerializableExtra("date"));

        Calendar other = Calendar.getInstance();
        other.set(Calendar.HOUR_OF_DAY, otherHour());
        // The result carries a date in the other hour and tipo_boat true, and every reloaded row
        // must then be category "BAT".
        result(c, open.intent, new Intent().putExtra("date", other.getTime()).putExtra("tipo_boat", true));
        assertFalse(rows(a).isEmpty());
        for (Stationboard s : rows(a)) {
            assertEquals("BAT", s.category);
        }
    }

    @Test
    public void recreationKeepsStationHourFiltersFixAndList() {
        ActivityController<NewTravelActivity> c = board(station(LAUSANNE, "Lausanne"));
        NewTravelActivity a = c.get();
        int hour = otherHour();
        pickHour(a, hour);
        // Fields are set directly so the check covers values that no reload has stored yet.
        a.filterRailway = true;
        a.lastLocation = new Location("gps");
        a.lastLocation.setLatitude(46.5);
        List<Stationboard> shown = rows(a);

        NewTravelActivity b = c.recreate().get();
        assertEquals("Lausanne", text(b.stationName));
        assertEquals(hour, b.calendar.get(Calendar.HOUR_OF_DAY));
        assertTrue(b.filterRailway);
        assertEquals(46.5, b.lastLocation.getLatitude(), 0);
        // The recreated list must equal the old one departure for departure under
        // Stationboard.equals.
        assertEquals(shown, rows(b));
    }

    @Test
    public void recreatedDestinationIsReadBackThenDroppedWithAReload() {
        ActivityController<NewTravelActivity> c = board(station(LAUSANNE, "Lausanne"));
        NewTravelActivity a = c.get();
        a.toStation = station(RENENS, "Renens VD");
        // The destination is set, then a reload runs, so the screen shows connections before
        // recreation.
        awaitReload(a, () -> a.loadDepartures(false));

        NewTravelActivity b = c.recreate().get();
        assertNull(b.toStation);
        // Only the start station's own board has metro departures.
        await(() -> find(b, s -> s.category.equals("M")) != null);
    }

}
