/*
 * Drives the navigation drawer of a NewTravelActivity built without a start station. pick opens
 * the drawer, lets the slide finish with settle, passes the menu item to onNavigationItemSelected,
 * checks that the drawer closed and returns the intent started. The tests check each item's
 * intent, and that the Facebook and rate items change target with the installed packages and
 * resolvable handlers. They also check that back closes an open drawer before it finishes the
 * screen.
 */
package ch.tchat.nearbystop.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ch.tchat.nearbystop.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: the drawer menu. */
public class NavigationDrawerTest extends AppCase {

    /** Lets the drawer's slide finish: nothing draws here, so its scroll is computed frame by frame. */
    private static void settle(NewTravelActivity a) {
        // Sixty frames of 16 ms move the clock about 960 ms, long enough for the slide to end.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll moves the drawer's scroller one step per frame, which drawing would
            // otherwise trigger.
            a.drawer.computeScroll();
        }
    }

    /** Opens the drawer, picks the item and returns what it started once the drawer has closed. */
    private static Intent pick(NewTravelActivity a, int item) {
        a.drawer.openDrawer(GravityCompat.START);
        settle(a);
        assertTrue(a.drawer.isDrawerOpen(GravityCompat.START));
        // The listener is called directly with the menu item instead of clicking a view.
        a.onNavigationItemSelected(a.navView.getMenu().findItem(item));
        settle(a);
        assertFalse(a.drawer.isDrawerOpen(GravityCompat.START));
        return nextStarted(a);
    }

    @Test
    public void itemsStartTheirPagesAndCloseTheDrawer() {
        NewTravelActivity a = board(null).get();

        Intent share = pick(a, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("NearbyStop", send.getStringExtra(Intent.EXTRA_TEXT));

        Intent info = pick(a, R.id.nav_acerca_de);
        assertEquals(WebViewActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(a.getString(R.string.info), info.getStringExtra("title"));
        assertEquals(a.getString(R.string.data_location), info.getStringExtra("url"));

        Intent mail = pick(a, R.id.nav_sugerencia).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("nearbystop@tchat.ch", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        assertEquals("https://www.facebook.com/nearbystop", pick(a, R.id.nav_facebook).getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/nearbystop", pick(a, R.id.nav_facebook).getDataString());

        assertEquals("market://details?id=ch.tchat.nearbystop", pick(a, R.id.nav_rate).getDataString());
        // Without a store app only a browser takes it.
        String web = "http://play.google.com/store/apps/details?id=ch.tchat.nearbystop";
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), "browser");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web, pick(a, R.id.nav_rate).getDataString());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        NewTravelActivity a = board(null).get();
        a.drawer.openDrawer(GravityCompat.START);
        settle(a);
        // The first back only closes the drawer and the screen stays; the second back finishes it.
        a.onBackPressed();
        settle(a);
        assertFalse(a.drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
