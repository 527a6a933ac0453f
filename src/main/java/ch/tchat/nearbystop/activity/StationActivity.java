/*
 * Station selection screen. It searches stations near the location passed in the intent, or by a
 * typed or spoken name, shows them in a list and returns the chosen one to the caller. Requests go
 * through the API, and StationSearchCallback fills the shared stations list that the adapter
 * displays. SearchActionListener searches on the keyboard's action, StationSearchWatcher receives
 * text changes, and mic clicks go to StationClickListener. When voice input is switched off, the
 * mic icon works as a clear button.
 */
package ch.tchat.nearbystop.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.opendata.api.Station;

import java.util.ArrayList;
import java.util.List;

import ch.tchat.nearbystop.R;
import ch.tchat.nearbystop.RequestCodes;
import ch.tchat.nearbystop.UiUtils;
import ch.tchat.nearbystop.adapter.StationAdapter;

public class StationActivity extends AppCompatActivity {

    // UI ELEMENTS
    @Bind(R.id.station_search_text)
    EditText stationSearchText;
    @Bind(R.id.station_listview)
    ListView listViewStation;
    // THE MIC
    @Bind(R.id.station_mic)
    ImageView mic;
    // Near results
    @Bind(R.id.station_near_container)
    TextView stationNearContainer;

    // RESULTS
    Location lastLocation;
    /**
     * Shared with the adapter and StationSearchCallback, which refills this same list object;
     * replacing it would leave the adapter showing the old list.
     */
    public List<Station> stations = new ArrayList<>();
    /**
     * Created in onCreate and shown per search; StationSearchCallback dismisses it.
     */
    ProgressDialog progressDialog = null;

    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbar_actionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        ButterKnife.bind(this);
        UiUtils.setupToolbarResId(this, toolbar_actionbar, R.string.select_station, true);

        progressDialog = UiUtils.showProgressDialog(this);

        Bundle extras = getIntent().getExtras();
        // The location is optional; without one, an empty search field triggers no search.
        if (extras != null && extras.get("mLastLocation") != null) {
            lastLocation = extras.getParcelable("mLastLocation");
        }

        // The adapter is given the stations list itself, so changes to that list show after
        // notifyDataSetChanged.
        StationAdapter adapter = new StationAdapter(StationActivity.this, stations);
        adapter.setOnItemClickListener(new StationSelectListener(this));
        listViewStation.setAdapter(adapter);

        // Start by searching from the last position
        searchStations(true);

        // Go button Enter
        stationSearchText.setOnEditorActionListener(new SearchActionListener(this));
        // Update the results on the fly
        stationSearchText.addTextChangedListener(new StationSearchWatcher(this));
        // Voice Availability
        voiceEnabled = speechAvailable = UiUtils.canHandleIntent(getApplicationContext(), new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        // Update the mic visibility
        updateMicVisibility();
        // Both flags start equal, so without a recognizer updateMicVisibility has just shown the
        // mic, because voice disabled counts as clear mode; this hides it again.
        if (!speechAvailable) {
            mic.setVisibility(View.INVISIBLE);
        }
        mic.setOnClickListener(new StationClickListener(this));
    }

    // DISPLAY SPEECH RECOGNIZER
    private boolean speechAvailable;
    /**
     * When false, the mic icon clears the query instead of starting recognition.
     */
    private boolean voiceEnabled;

    public void onMicClicked() {
        if (!voiceEnabled) { // clear query
            setSearchText("");
        } else {
            startSpeechRecognition();
        }
    }

    /**
     * Result arrives in onActivityResult under the request code speechInput.
     */
    public void startSpeechRecognition() {
        // Does nothing if no app handles the speech intent, as checked in onCreate.
        if (isSpeechAvailable()) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak));
            startActivityForResult(intent, RequestCodes.speechInput);
        }
    }

    public void setSearchText(String text) {
        // Clearing and then appending changes the text in two steps, and each step notifies the
        // text watcher added in onCreate.
        stationSearchText.setText("");
        stationSearchText.append(text);
    }

    private boolean isSpeechAvailable() {
        return speechAvailable;
    }

    private void updateMicVisibility() {
        // The mic is visible in clear mode whether or not a recognizer exists, and in voice mode
        // only when one exists.
        mic.setVisibility((!voiceEnabled || isSpeechAvailable()) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Switches the mic between voice input and clear mode and refreshes its visibility.
     */
    void setVoiceEnabled(boolean enabled) {
        voiceEnabled = enabled;
        updateMicVisibility();
    }

    // END SPEECH

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodes.speechInput) {
            if (resultCode == Activity.RESULT_OK) {
                // Use the first recognized text as the search query
                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first match is used; an empty or missing result list leaves the query
                // untouched.
                if (matches != null && matches.size() > 0) {
                    setSearchText(matches.get(0));
                    searchStations(true);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // NO MENU
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like Back, with the same exit animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish, so the back animation is used for this exit.
        overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
    }

    /**
     * Lets helper classes use this activity as a context.
     */
    final AppCompatActivity getActivity() {
        return this;
    }

    /**
     * This method searches for stations. It is used by the searchbar.
     *
     * @param showDialog If we should show the progess while searching
     */
    final void searchStations(boolean showDialog) {
        Double latitude = null;
        Double longitude = null;
        String query = null;
        // Check if there is something to search about
        // If it is empty, then search from location, else look for the station name
        if (stationSearchText.getText().toString().trim().equals("")) {
            // An empty field falls back to the location, and a latitude of exactly 0 counts as no
            // location; the nearby label shows only for a location search.
            if (lastLocation != null && lastLocation.getLatitude() != 0) {
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
                stationNearContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // A typed name takes priority, and the location is then not sent.
            query = stationSearchText.getText().toString().trim();
            stationNearContainer.setVisibility(View.GONE);
        }
        // With neither a name nor a location, no request is made and this method does not show the
        // progress dialog.
        if (query != null || latitude != null) {
            if (showDialog) {
                progressDialog.show();
            }
            // Here the query or the coordinates are set, never both.
            UiUtils.getApi().findStation(latitude, longitude, query, new StationSearchCallback(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard closed when the screen comes back to the front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
