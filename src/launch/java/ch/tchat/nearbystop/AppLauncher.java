/*
 * Runs the launch path once under Robolectric and prints what it finds instead of asserting on it.
 * A TransportServer is started and its URL stored in the opendata.url property. Fine location is
 * granted and a GPS fix is simulated, then SplashActivity is set up and the main looper is pumped
 * until the splash starts another activity. That intent is replayed into NewTravelActivity, whose
 * station name and departure rows are printed. The property, permission and fix are all in place
 * before the splash is built, and the server is stopped last.
 */
package ch.tchat.nearbystop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.opendata.api.Stationboard;
import ch.opendata.stub.TransportServer;
import ch.tchat.nearbystop.activity.NewTravelActivity;
import ch.tchat.nearbystop.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here, the way a device would: the transport API
 * stand-in on a loopback port, the location permission granted, a position (properties lat and
 * lon, by default near Lausanne-Ouchy), then the launcher activity. Prints what the departure
 * screen shows. Run with: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        TransportServer server = new TransportServer(0);
        System.setProperty("opendata.url", server.url());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Without -Dlat the default string "46.5085" is parsed; a value that is not a number stops
        // the run with NumberFormatException.
        fix.setLatitude(Double.parseDouble(System.getProperty("lat", "46.5085")));
        fix.setLongitude(Double.parseDouble(System.getProperty("lon", "6.6262")));
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Each round runs the tasks posted to the main looper, checks whether the splash has
        // started an activity, then sleeps 50 ms. That gives at most 300 rounds, about 15 seconds
        // of sleeping, before the AssertionError below.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(50);
        }
        if (next == null) {
            throw new AssertionError("the departure screen did not open");
        }
        // Building the screen from the intent the splash started carries over whatever extras the
        // splash put in it.
        Activity travel = Robolectric.buildActivity(NewTravelActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Station: " + ((TextView) travel.findViewById(R.id.newTravelStationName)).getText());
        ListView list = (ListView) travel.findViewById(R.id.transportsListView);
        // Adapter items that are not Stationboard entries are skipped, so only departures are
        // printed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Stationboard) {
                // A null convertView makes the adapter inflate a fresh row view for item i.
                View row = list.getAdapter().getView(i, null, list);
                System.out.println("  " + text(row, R.id.departureTime) + "  " + text(row, R.id.departureLine)
                        + " " + text(row, R.id.departureLineNumber) + "  " + text(row, R.id.departureDestination)
                        + "  " + text(row, R.id.deaparturePlatform) + " " + text(row, R.id.departureDelay));
            }
        }
        server.stop();
    }

    /**
     * Casts the found view to TextView, so the id must belong to a TextView inside row.
     */
    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
