/*
 * Base class for the Robolectric screen tests. Before each test it starts one shared
 * TransportServer if none exists yet, records its port, publishes its URL in opendata.url and
 * grants fine location. Subclasses build NewTravelActivity with board, read its departures with
 * rows and wait for asynchronous answers with await or awaitReload, which pump the main looper
 * until a condition holds. offline stops the server for a block and restarts it on the recorded
 * port, so the URL already published stays valid. position and installHandler feed the shadowed
 * location and package managers.
 */
package ch.tchat.nearbystop.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ch.opendata.api.Station;
import ch.opendata.api.Stationboard;
import ch.opendata.stub.TransportServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the screen tests: one transport API stand-in for the whole run, the app pointed
 * at it, the location permission granted, and helpers to wait for its answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /**
     * Static, so every test in the JVM shares one server; nothing here stops it at the end of a
     * run.
     */
    static TransportServer server;
    /**
     * Kept so that offline can start the replacement server on the same port.
     */
    static int port;

    static final String LAUSANNE = "8501120", RENENS = "8501118", MORGES = "8501037", OUCHY = "8501209";

    @Before
    public void startStandIn() throws IOException {
        // Locking on the class makes the null check and the start one step, so two tests entering
        // at once still create a single server.
        synchronized (AppCase.class) {
            if (server == null) {
                server = new TransportServer(0);
                port = server.port();
                // Set only on first start; after a restart the port is unchanged, so this value
                // stays correct.
                System.setProperty("opendata.url", server.url());
            }
        }
        // Granted in every test, because Robolectric gives each test a fresh application without
        // the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs body with the stand-in stopped, then starts it again on the same port. */
    static void offline(Runnable body) throws IOException {
        server.stop();
        try {
            body.run();
        } finally {
            // Restarting in finally brings the server back even when body fails, so later tests
            // still get answers.
            server = new TransportServer(port);
        }
    }

    /** Runs the main looper, where Retrofit delivers its answers, until the condition holds. */
    static void await(BooleanSupplier condition) {
        // 400 rounds of 25 ms sleep give about ten seconds before the timeout.
        for (int i = 0; i < 400; i++) {
            // Idling runs the posted callbacks first, so the condition sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupted sleep ends the test as a failure instead of leaving the wait loop
                // early.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    static ShadowLocationManager locationManager() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    static void position(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix carries the current time instead of the default zero.
        fix.setTime(System.currentTimeMillis());
        locationManager().simulateLocation(fix);
    }

    /** Installs an app whose activity handles the intent. */
    static void installHandler(Intent intent, String packageName) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = packageName;
        // For packageName "browser" the activity is named "browser.Main".
        handler.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    static Station station(String id, String name) {
        Station s = new Station();
        s.id = id;
        s.name = name;
        return s;
    }

    /** The departure screen as the splash opens it, with a start station and waiting for its board. */
    static ActivityController<NewTravelActivity> board(Station start) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTravelActivity.class);
        // With a null start the intent has no "station" extra, and the method returns without
        // waiting for a board.
        if (start != null) {
            intent.putExtra("station", start);
        }
        ActivityController<NewTravelActivity> c = Robolectric.buildActivity(NewTravelActivity.class, intent).setup();
        if (start != null) {
            // Waits until either at least one departure row or the error panel is showing, so a
            // failed load does not hang until the timeout.
            await(() -> rows(c.get()).size() > 0 || c.get().errorPlace.getVisibility() == View.VISIBLE);
        }
        return c;
    }

    /** The departures the list shows. */
    static List<Stationboard> rows(NewTravelActivity a) {
        ListView list = a.listViewDeparture;
        List<Stationboard> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items of other types in the adapter are left out.
            if (list.getAdapter().getItem(i) instanceof Stationboard) {
                rows.add((Stationboard) list.getAdapter().getItem(i));
            }
        }
        return rows;
    }

    /** Reloads and waits until the list holds an answer other than before. */
    static void awaitReload(NewTravelActivity a, Runnable action) {
        List<Stationboard> before = new ArrayList<>(rows(a));
        action.run();
        // Lists compare through Stationboard.equals, which uses category, number, destination and
        // time. A reload returning the same departures as before therefore never satisfies this,
        // and ends in the timeout unless the error panel shows.
        await(() -> !rows(a).equals(before) || a.errorPlace.getVisibility() == View.VISIBLE);
    }

    static Intent nextStarted(Activity a) {
        // Takes the intent off the shadow's queue, so a second call returns the next one, or null
        // when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }
}
