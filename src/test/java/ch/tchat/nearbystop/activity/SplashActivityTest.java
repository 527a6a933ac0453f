/*
 * Drives the splash screen from launch until it hands over to the departure board, with location
 * granted and denied. awaitTravel waits for a started activity with an explicit component, checks
 * that it is the board and that the splash is finishing. Some tests replace the executor of
 * Robolectric's paused AsyncTask shadow to control when the delay task's wait ends. The permission
 * request is answered by calling onRequestPermissionsResult directly.
 */
package ch.tchat.nearbystop.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ch.opendata.api.Departures;
import ch.opendata.api.Station;
import ch.opendata.api.Stationboard;
import ch.tchat.nearbystop.RequestCodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 launch and J2 location permission. */
public class SplashActivityTest extends AppCase {

    private Intent awaitTravel(SplashActivity splash) {
        // A one-element array lets the lambda keep the last intent it saw for use after the wait.
        Intent[] next = {null};
        // Skips the permission request, if any.
        await(() -> (next[0] = nextStarted(splash)) != null && next[0].getComponent() != null);
        assertEquals(NewTravelActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next[0];
    }

    @Test
    public void launchOpensNearestStationWithThisHoursDepartures() {
        // The expected station name follows from this position, and every departure passed on must
        // fall in the current hour.
        position(46.5370, 6.5790);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = awaitTravel(splash);

        assertEquals("Renens VD", ((Station) next.getSerializableExtra("station")).name);
        Departures departures = (Departures) next.getSerializableExtra("departures");
        assertFalse(departures.stationboard.isEmpty());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (Stationboard s : departures.stationboard) {
            Calendar c = Calendar.getInstance();
            c.setTime(s.stop.departure);
            assertEquals(hour, c.get(Calendar.HOUR_OF_DAY));
        }

        // The departure screen shows them at once, without loading again.
        NewTravelActivity travel = Robolectric.buildActivity(NewTravelActivity.class, next).setup().get();
        assertEquals("Renens VD", text(travel.stationName));
        assertEquals(departures.stationboard, rows(travel));
        // A hidden progress dialog shows that the board used the passed departures rather than
        // loading again.
        assertFalse(travel.progressDialog.isShowing());
    }

    @Test
    public void withoutFixTheDelayTaskOpensWithoutStation() {
        // The 5 s wait of SplashDelayTask ends at once: its sleep is interrupted.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            Thread t = new Thread(r);
            t.start();
            t.interrupt();
        });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = awaitTravel(splash);
        assertFalse(next.hasExtra("station"));
        assertFalse(next.hasExtra("departures"));
        NewTravelActivity travel = Robolectric.buildActivity(NewTravelActivity.class, next).setup().get();
        assertEquals("", text(travel.stationName));
    }

    @Test
    public void backDuringTheWaitOpensNothingLater() throws InterruptedException {
        List<Runnable> pending = new ArrayList<>();
        // Tasks are only collected, not run, so the splash can be finished and destroyed while its
        // wait is still pending.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        c.get().finish();
        c.pause().stop().destroy();
        // The 5 s wait ends now, after the splash is gone.
        for (Runnable r : pending) {
            Thread t = new Thread(r);
            t.start();
            t.interrupt();
            // join lets each task's background part end. The looper idle then runs anything it
            // posted to the main thread, which must start no activity.
            t.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(c.get()));
    }

    @Test
    public void permissionIsRequestedAndGrantRunsTheLookup() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        position(46.5085, 6.6262);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(RequestCodes.locationPermission, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // While the request is unanswered, no delay task exists.
        assertNull(splash.delayTask);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting starts the delay task and the location lookup. The expected station follows
        // from the position set above.
        splash.onRequestPermissionsResult(RequestCodes.locationPermission, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(splash.delayTask);
        assertEquals("Lausanne-Ouchy", ((Station) awaitTravel(splash).getSerializableExtra("station")).name);
    }

    /** A splash whose permission request was denied, and the rationale it shows. */
    private static AlertDialog rationale(SplashActivity[] splash) {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        splash[0] = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Takes the recorded permission request off the queue, so the next read of that queue
        // finds the settings intent.
        shadowOf(splash[0]).getNextStartedActivityForResult(); // the permission request
        splash[0].onRequestPermissionsResult(RequestCodes.locationPermission, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void deniedPermissionShowsRationaleLeadingToSettingsOrExit() {
        SplashActivity[] splash = {null};
        // The negative button ends the app, leaving the splash finishing.
        rationale(splash).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash[0].isFinishing());

        // A fresh splash is built here, because the first one finished.
        rationale(splash).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(splash[0]).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings page is opened for this app's own package, with the appSettings request
        // code so its return can be recognised.
        assertEquals("package:ch.tchat.nearbystop", settings.intent.getDataString());
        assertEquals(RequestCodes.appSettings, settings.requestCode);
        assertFalse(splash[0].isFinishing());
        // Back from the settings page the splash starts over and checks the permission again.
        shadowOf(splash[0]).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // After returning from settings, the old splash instance is destroyed.
        assertTrue(splash[0].isDestroyed());
    }
}
