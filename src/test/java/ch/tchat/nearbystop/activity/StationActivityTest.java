/*
 * Exercises the station search screen, waiting with await() for each lookup's result to reach the
 * list. open() passes an optional location under "mLastLocation". With a location the screen lists
 * nearby stations at once; with null it waits for typed text. names() joins the current station
 * names as "name;" for compact comparison. The tests cover nearby then typed search, the result
 * returned on a tap, toasts that keep the old list, and the voice and clear button.
 */
package ch.tchat.nearbystop.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import ch.opendata.api.Station;
import ch.tchat.nearbystop.R;
import ch.tchat.nearbystop.RequestCodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10 station search and J11 voice search and clear. */
public class StationActivityTest extends AppCase {

    private static StationActivity open(Location near) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationActivity.class);
        intent.putExtra("mLastLocation", near);
        return Robolectric.buildActivity(StationActivity.class, intent).setup().get();
    }

    private static String names(StationActivity a) {
        StringBuilder b = new StringBuilder();
        for (Station s : a.stations) {
            b.append(s.name).append(';');
        }
        return b.toString();
    }

    @Test
    public void searchesNearbyThenByNameAndReturnsTheTappedStation() {
        Location here = new Location("gps");
        here.setLatitude(46.5370);
        here.setLongitude(6.5790);
        StationActivity a = open(here);
        // With a location, the list fills without typing and the nearby header shows. Typing
        // switches to a name search and hides it.
        await(() -> !a.stations.isEmpty());
        assertEquals("Renens VD", a.stations.get(0).name);
        assertEquals(View.VISIBLE, a.stationNearContainer.getVisibility());

        a.stationSearchText.setText("ouchy");
        await(() -> names(a).equals("Lausanne-Ouchy;"));
        assertEquals(View.GONE, a.stationNearContainer.getVisibility());

        a.stationSearchText.setText("flon");
        // An explicit search action shows the progress dialog before the result arrives.
        a.stationSearchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(a.progressDialog.isShowing());
        await(() -> names(a).equals("Lausanne, Flon;"));

        // Builds the first row from the adapter and clicks it. The screen finishes with that
        // station as its result.
        a.listViewStation.getAdapter().getView(0, null, a.listViewStation).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Lausanne, Flon", ((Station) shadowOf(a).getResultIntent().getSerializableExtra("station")).name);
    }

    @Test
    public void noResultAndNetworkErrorToastAndKeepTheList() throws Exception {
        StationActivity a = open(null);
        a.stationSearchText.setText("morges");
        await(() -> !a.stations.isEmpty());

        a.stationSearchText.setText("xyz");
        // A search that finds nothing toasts no_station and keeps the previous list.
        await(() -> a.getString(R.string.no_station).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Morges;", names(a));

        // offline() runs the body without network, so the lookup fails with the network error
        // toast. The list still holds the earlier result.
        offline(() -> {
            a.stationSearchText.setText("bern");
            await(() -> a.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals("Morges;", names(a));
    }

    @Test
    public void voiceResultIsSearchedAndTypedTextTurnsTheMicIntoClear() {
        // Registering an activity for the speech intent lets the screen find a recognizer, and the
        // mic is then expected to be visible.
        installHandler(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), "speech.recognizer");
        StationActivity a = open(null);
        assertEquals(View.VISIBLE, a.mic.getVisibility());

        a.mic.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals(RequestCodes.speechInput, asked.requestCode);
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Renens", "Rennes")));
        // Of the heard results, only the first is typed and searched.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, heard);
        assertEquals("Renens", text(a.stationSearchText));
        await(() -> names(a).equals("Renens VD;"));
        // Once there is text, the button shows ic_go. Clicking it empties the field and brings
        // back ic_mic.
        assertEquals(R.drawable.ic_go, shadowOf(a.mic.getDrawable()).getCreatedFromResId());

        a.mic.performClick();
        assertEquals("", text(a.stationSearchText));
        assertEquals(R.drawable.ic_mic, shadowOf(a.mic.getDrawable()).getCreatedFromResId());
    }
}
