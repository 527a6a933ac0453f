/*
 * Checks the filtering and branching rules of several screens by calling their callbacks and
 * methods directly with hand-built data. at() builds a one-stop train departure at a given hour
 * and minute on a fixed day, and departures() wraps such entries into a response. The tests cover
 * the splash keeping only the queried hour's departures, the board filtering by the selected hour
 * and choosing its empty message, and the request arguments the board sends. Those arguments are
 * captured by swapping UiUtils' static api field for a recording proxy. The tests also cover the
 * arrival countdown text, how the web client routes links, and which editor actions start a
 * search.
 */
package ch.tchat.nearbystop.activity;

import android.Manifest;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ch.opendata.api.Departures;
import ch.opendata.api.OpenDataApi;
import ch.opendata.api.Stationboard;
import ch.opendata.api.Stop;
import ch.tchat.nearbystop.R;
import ch.tchat.nearbystop.UiUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and branches that the screens rest on. */
public class ScreenRulesTest extends AppCase {

    /**
     * The list assertions compare entries built by separate calls, so they expect two calls with
     * the same arguments to give equal entries.
     */
    private static Stationboard at(int hour, int minute, String number) {
        Calendar c = Calendar.getInstance();
        c.set(2027, 0, 4, hour, minute, 0);
        // Calendar.getInstance() carries the current milliseconds and set() leaves them alone.
        // Without clearing them, two calls would give departure times that differ by a few
        // milliseconds.
        c.set(Calendar.MILLISECOND, 0);
        Stationboard s = new Stationboard();
        s.category = "IC";
        s.number = number;
        s.to = "Bern";
        s.stop = new Stop();
        s.stop.departure = c.getTime();
        s.stop.station = station(LAUSANNE, "Lausanne");
        // The stop also serves as the first pass-list entry, with its arrival equal to its
        // departure.
        s.passList.add(s.stop);
        s.stop.arrival = c.getTime();
        return s;
    }

    private static Departures departures(Stationboard... s) {
        Departures d = new Departures();
        // Copied into an ArrayList so the list can grow and shrink; Arrays.asList alone is
        // fixed-size.
        d.stationboard = new ArrayList<>(Arrays.asList(s));
        return d;
    }

    @Test
    public void splashKeepsOnlyTheQueriedHourOnceEach() {
        // With location denied, the splash stops at its permission request and delayTask stays
        // null. The test therefore sets the task and the station itself, then calls the callbacks
        // by hand.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.delayTask = new SplashDelayTask(splash);
        splash.station = station(LAUSANNE, "Lausanne");
        Calendar query = Calendar.getInstance();
        query.setTime(at(14, 27, "1").stop.departure);
        // The query is at 14:27. Of the five entries, 13:59 and 15:00 fall outside hour 14, and
        // the second 14:00 repeats the first. Only 14:00 once and 14:59 are passed on, and the
        // delay task is cancelled.
        new SplashDeparturesCallback(new SplashStationCallback(splash), query)
                .success(departures(at(13, 59, "1"), at(14, 0, "2"), at(14, 0, "2"), at(14, 59, "3"), at(15, 0, "4")), null);

        Departures passed = (Departures) shadowOf(splash).getNextStartedActivity().getSerializableExtra("departures");
        assertEquals(Arrays.asList(at(14, 0, "2"), at(14, 59, "3")), passed.stationboard);
        assertTrue(splash.delayTask.isCancelled());

        SplashActivity empty = Robolectric.buildActivity(SplashActivity.class).setup().get();
        empty.delayTask = new SplashDelayTask(empty);
        empty.station = station(LAUSANNE, "Lausanne");
        // A null response still opens the board with the station, but with no departures extra.
        new SplashDeparturesCallback(new SplashStationCallback(empty), query).success(null, null);
        Intent next = shadowOf(empty).getNextStartedActivity();
        assertTrue(next.hasExtra("station"));
        assertFalse(next.hasExtra("departures"));
    }

    @Test
    public void boardKeepsTheSelectedHourAndPicksTheEmptyMessage() {
        NewTravelActivity a = board(null).get();
        // The footer is the parent of the "more transports" view inside the list.
        View footer = (View) a.listViewDeparture.findViewById(R.id.moreTransports).getParent();
        a.calendar.set(Calendar.HOUR_OF_DAY, 14);
        // With hour 14 selected, only 14:05 of 14:05, 13:50 and 15:00 is shown, and with false the
        // footer is hidden.
        a.showDepartures(departures(at(14, 5, "1"), at(13, 50, "2"), at(15, 0, "3")), false);
        assertEquals(Arrays.asList(at(14, 5, "1")), rows(a));
        assertEquals(View.GONE, footer.getVisibility());

        // With true, the list ends as exactly these two entries and the footer shows. A null
        // response afterwards leaves both rows in place.
        a.showDepartures(departures(at(14, 5, "1"), at(14, 10, "4")), true);
        assertEquals(Arrays.asList(at(14, 5, "1"), at(14, 10, "4")), rows(a));
        assertEquals(View.VISIBLE, footer.getVisibility());
        a.showDepartures(null, false);
        assertEquals(2, rows(a).size());

        // Each case gives the filter state, the destination and the expected message name. Only
        // bus on gives the filter message. All modes on without a destination gives the plain
        // message. With a destination, the "to" message wins even when every mode is off.
        String[][] cases = {{"bus", null, "no_departure_station_filter_1"}, {"all", null, "no_departure_station_1"},
                {"all", "to", "no_departure_station_to_1"}, {"none", "to", "no_departure_station_to_1"}};
        for (String[] c : cases) {
            a.filterBus = !c[0].equals("none");
            a.filterRailway = a.filterSubway = a.filterBoat = c[0].equals("all");
            a.toStation = c[1] == null ? null : station(RENENS, "Renens VD");
            a.showDepartures(departures(), false);
            // Looks up the string by its resource name, so the case table can name it as text.
            int id = a.getResources().getIdentifier(c[2], "string", a.getPackageName());
            assertEquals(c[0] + "/" + c[1], a.getString(id), text(a.errorPlaceText1));
            assertTrue(rows(a).isEmpty());
        }
    }

    /** Calls the board makes, recorded by a stand-in for the API client. */
    private final List<Object[]> calls = new ArrayList<>();

    /**
     * The static api field is replaced by reflection with a dynamic proxy of OpenDataApi. Every
     * method of the proxy only records its argument array and sends nothing. The finally block
     * puts the previous client back even when an assertion inside fails.
     */
    private void recordCalls(Runnable body) throws Exception {
        Field api = UiUtils.class.getDeclaredField("api");
        api.setAccessible(true);
        Object real = api.get(null);
        api.set(null, Proxy.newProxyInstance(OpenDataApi.class.getClassLoader(), new Class[]{OpenDataApi.class},
                (proxy, method, args) -> calls.add(args)));
        try {
            body.run();
        } finally {
            api.set(null, real);
        }
    }

    private String lastTime() {
        // The third argument of the last request is a date-time string whose last five characters
        // are HH:mm.
        String datetime = (String) calls.get(calls.size() - 1)[2];
        return datetime.substring(datetime.length() - 5);
    }

    @Test
    public void loadAsksFromTheRightMinuteWithTheChosenTransportations() throws Exception {
        NewTravelActivity a = board(station(LAUSANNE, "Lausanne")).get();
        recordCalls(() -> {
            Calendar now = Calendar.getInstance();
            a.calendar.setTime(now.getTime());
            // With the flag set, the first load asks from minute 00 of the current hour and clears
            // the flag. With the default filters, the transportation argument is null.
            a.zeroMinutes = true;
            a.loadDepartures(false);
            assertEquals(String.format("%02d:00", now.get(Calendar.HOUR_OF_DAY)), lastTime());
            assertFalse(a.zeroMinutes);
            assertNull(calls.get(0)[0]);

            a.loadDepartures(false);
            // Without the flag, today's load asks from ten minutes back, but not before 00. At
            // 14:37 it asks 14:27; at 14:08 it asks 14:00.
            int minute = now.get(Calendar.MINUTE) <= 10 ? 0 : now.get(Calendar.MINUTE) - 10;
            assertEquals(String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), minute), lastTime());

            // On another day the load asks from the start of the hour.
            a.calendar.add(Calendar.DAY_OF_MONTH, 1);
            a.loadDepartures(false);
            assertEquals(String.format("%02d:00", now.get(Calendar.HOUR_OF_DAY)), lastTime());

            a.showDepartures(departures(at(now.get(Calendar.HOUR_OF_DAY), 37, "1")), false);
            a.filterBus = a.filterRailway = a.filterSubway = a.filterBoat = true;
            // Loading more after a 14:37-style entry asks from one minute before the last shown
            // departure, here minute 36. With all four modes on, the list holds eight API
            // categories.
            a.loadDepartures(true);
            assertEquals(String.format("%02d:36", now.get(Calendar.HOUR_OF_DAY)), lastTime());
            assertEquals(Arrays.asList("bus", "ec_ic", "ice_tgv_rj", "ir", "re_d", "s_sn_r", "tramway_underground", "ship"),
                    calls.get(calls.size() - 1)[0]);

            a.filterBus = a.filterSubway = a.filterBoat = false;
            a.toStation = station(RENENS, "Renens VD");
            // A destination switches to a connection request: from id, to id, then the calendar's
            // date as yyyy-MM-dd. With only railway on, five rail categories are sent.
            a.loadDepartures(false);
            Object[] to = calls.get(calls.size() - 1);
            assertEquals(Arrays.asList(LAUSANNE, RENENS), Arrays.asList(to[1], to[2]));
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(a.calendar.getTime()), to[3]);
            assertEquals(5, ((List<?>) to[0]).size());

            int asked = calls.size();
            a.startStation = null;
            // Without a start station no request is made, the list is emptied and the name is
            // blank.
            a.loadDepartures(false);
            assertEquals(asked, calls.size());
            assertTrue(rows(a).isEmpty());
            assertEquals("", text(a.stationName));
        });
    }

    @Test
    public void arrivalMinutesAddTheDelayAndStayWithinAnHour() {
        Stationboard s = at(14, 0, "5");
        // With this category the category image shows and the delay view stays hidden.
        s.category = "NFB";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArriveActivity.class).putExtra("passList", s);
        ArriveActivity a = Robolectric.buildActivity(ArriveActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, a.arriveCatImg.getVisibility());
        assertEquals(View.GONE, a.arriveDelay.getVisibility());

        long now = System.currentTimeMillis();
        // Each case is the departure offset from now in ms and the delay in minutes. Minutes are
        // floored and under one shows "--". So 330000 gives 5, and 210000 plus a delay of 2 also
        // gives 5.5, hence 5; two hours gives "> 59 min.".
        long[][] cases = {{-60000, 0}, {30000, 0}, {330000, 0}, {210000, 2}, {7200000, 0}};
        String[] shown = {"--", "--", "5 min.", "5 min.", "> 59 min."};
        for (int i = 0; i < cases.length; i++) {
            a.stationboard.stop.departure = new Date(now + cases[i][0]);
            a.stationboard.stop.delay = (int) cases[i][1];
            a.updateArrivalMinutes();
            assertEquals(shown[i], text(a.arriveMinutes));
        }
    }

    @Test
    public void webLinksGoToOtherAppsOrLoadInPlace() {
        WebViewActivity a = WebViewActivityTest.open(NetworkInfo.State.CONNECTED);
        WebViewUrlClient client = new WebViewUrlClient(a);
        String[][] handed = {{"vnd.youtube:xyz", Intent.ACTION_VIEW, null}, {"tel:021.mp3", Intent.ACTION_DIAL, null},
                {"market://details?id=x", Intent.ACTION_VIEW, null}, {"http://h/a.3gp", Intent.ACTION_VIEW, "video/*"},
                {"http://h/a.mp3", Intent.ACTION_VIEW, "audio/*"}, {"geo:46.5,6.6", Intent.ACTION_VIEW, null}};
        for (String[] h : handed) {
            assertTrue(client.shouldOverrideUrlLoading(a.webView, h[0]));
            Intent started = nextStarted(a);
            // Action and type are concatenated on both sides, so an absent type reads "null" on
            // each and still matches. The tel: case shows the scheme wins over the .mp3 ending.
            assertEquals(h[0], started.getAction() + started.getType(), h[1] + h[2]);
            assertEquals(h[0], started.getDataString());
        }
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "mailto: info@tchat.ch"));
        Intent mail = nextStarted(a);
        // The mailto recipient, trimmed of the space after the colon, goes into EXTRA_EMAIL of a
        // send intent.
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Collections.singletonList("info@tchat.ch"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));

        // An .mp4 link, even with a query, starts no other app and is loaded in the same view. A
        // null URL returns false, and a load error shows the bundled error page.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "http://h/clip.mp4?x=1"));
        assertNull(nextStarted(a));
        assertEquals("http://h/clip.mp4?x=1", shadowOf(a.webView).getLastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(a.webView, (String) null));
        client.onReceivedError(a.webView, -2, "offline", "http://h/page");
        assertEquals("file:///android_asset/error.html", shadowOf(a.webView).getLastLoadedUrl());
    }

    @Test
    public void searchRunsOnTheSearchActionAndEnterDownOnly() {
        StationActivity a = Robolectric.buildActivity(StationActivity.class).setup().get();
        a.stationSearchText.setText("bern");
        SearchActionListener listener = new SearchActionListener(a);
        // Search runs for the search action, or for no action with an Enter key-down event. Key-up
        // and Done run nothing.
        Object[][] cases = {{EditorInfo.IME_ACTION_SEARCH, null, true}, {EditorInfo.IME_NULL, KeyEvent.ACTION_DOWN, true},
                {EditorInfo.IME_NULL, KeyEvent.ACTION_UP, false}, {EditorInfo.IME_ACTION_DONE, null, false}};
        for (Object[] c : cases) {
            // Dismissed before each case, so isShowing reflects only that case's call.
            a.progressDialog.dismiss();
            KeyEvent key = c[1] == null ? null : new KeyEvent((Integer) c[1], KeyEvent.KEYCODE_ENTER);
            assertEquals(c[2], listener.onEditorAction(a.stationSearchText, (Integer) c[0], key));
            assertEquals(c[2], a.progressDialog.isShowing());
        }
    }
}
