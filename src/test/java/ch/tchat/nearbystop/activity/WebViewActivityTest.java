/*
 * Opens the web page screen under a chosen network state and checks what its WebView was given.
 * networks() replaces the connectivity shadow's networks with a mobile and a Wi-Fi entry, both in
 * the same state. open() launches with a title and a loopback URL and is also used by
 * ScreenRulesTest. Connected, the URL itself loads; disconnected, the bundled error page loads.
 */
package ch.tchat.nearbystop.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import ch.tchat.nearbystop.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: the web page screen. */
public class WebViewActivityTest extends AppCase {

    /** A device with Wi-Fi and mobile networks, as Android names them. */
    private static void networks(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        String[] names = {"MOBILE", "WIFI"};
        for (int type = 0; type < 2; type++) {
            // Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI, in the order of
            // names.
            NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
            // Set by reflection, so getTypeName() returns "MOBILE" or "WIFI".
            ReflectionHelpers.setField(info, "mTypeName", names[type]);
            shadowOf(cm).setNetworkInfo(type, info);
        }
    }

    static WebViewActivity open(NetworkInfo.State state) {
        networks(state);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "Info").putExtra("url", "http://127.0.0.1:1/info");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsWithTitleAndBackWalksItsHistory() {
        WebViewActivity a = open(NetworkInfo.State.CONNECTED);
        assertEquals("Info", text(a.toolbar_actionbar, R.id.toolbarText));
        assertEquals("http://127.0.0.1:1/info", shadowOf(a.webView).getLastLoadedUrl());
        assertTrue(shadowOf(a.webView).getWebViewClient() instanceof WebViewUrlClient);

        // A download is handed to another app as a view intent for the file's URL.
        shadowOf(a.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:1/plan.pdf", "", "", "application/pdf", 1);
        Intent download = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:1/plan.pdf", download.getDataString());

        // Back steps through page history while the view can go back, and finishes the screen only
        // once it cannot.
        shadowOf(a.webView).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(a.webView).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineShowsTheBundledErrorPage() {
        assertEquals("file:///android_asset/error.html", shadowOf(open(NetworkInfo.State.DISCONNECTED).webView).getLastLoadedUrl());
    }
}
