package ch.tchat.nearbystop.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.kayvannj.permission_utils.PermissionUtil;

import ch.opendata.api.Departures;
import ch.opendata.api.Station;
import ch.opendata.api.Stationboard;
import ch.tchat.nearbystop.NearbyLocationFinder;
import ch.tchat.nearbystop.R;
import ch.tchat.nearbystop.RequestCodes;
import ch.tchat.nearbystop.UiUtils;

import java.util.List;

/**
 * Splash screen that looks up the location, the nearest station and its current departures, then
 * opens NewTravelActivity with whatever arrived. SplashDelayTask opens it after 5 seconds
 * regardless.
 */
public class SplashActivity extends AppCompatActivity {

    @Bind(R.id.splash_text_anim1)
    TextView splashTextAnim1;

    /**
     * controller to make permission request easier
     */
    private PermissionUtil.PermissionRequestObject permissionHelper;
    /**
     * Set in onResume or by PermissionGrantedCallback. Every lookup outcome cancels it before
     * navigating, so it must exist before a lookup can finish.
     */
    AsyncTask delayTask;
    /**
     * Filled by SplashDeparturesCallback with departures in the queried hour only.
     */
    List<Stationboard> stationboards;
    Station station;
    /**
     * openTravelActivity can be reached from the delay task and from several API callbacks; this
     * flag makes only the first call navigate, and none after onDestroy.
     */
    boolean navigated;
    NearbyLocationFinder locationFinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Close the notification if it is opened
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(0);
        // Fade in all text
        animateFadeIn(splashTextAnim1, 1500);
        // Get the current location
        // The possible permission request is done by another class
        // if the permission has not been granted
        if (UiUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocationLookup();
        } else {
            // No lookup starts here without the permission. Once it is granted,
            // PermissionGrantedCallback starts both the delay task and the lookup.
            permissionHelper = PermissionUtil.with(this).request(Manifest.permission.ACCESS_FINE_LOCATION).onAllGranted(new PermissionGrantedCallback(this)).onAnyDenied(new RationaleDialog(this)).ask(RequestCodes.locationPermission);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (permissionHelper != null) {
            // Stays null when the permission was already held at creation, so the result is then
            // only passed to super.
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * An on-the-fly animation to fade in the logo and text
     *
     * @param v the component
     * @param d the duration
     */
    public void animateFadeIn(View v, int d) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(d);
        fadeIn.setRepeatCount(0);
        fadeIn.setRepeatMode(Animation.INFINITE);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        v.setAnimation(fadeIn);
    }

    /**
     * Check if we have the location and give it to the Search Station API call
     */
    final void startLocationLookup() {
        locationFinder = new NearbyLocationFinder(this, new LocationReceiver(this));
    }

    /**
     * Perform the station search over the API
     *
     * @param location Current location
     */
    final void searchStations(Location location) {
        // Both success and failure of this call end in openTravelActivity, through
        // SplashStationCallback or SplashDeparturesCallback.
        UiUtils.getApi().findStation(location.getLatitude(), location.getLongitude(), null, new SplashStationCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start the loading timer
        if (UiUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Only with the permission. Without it, PermissionGrantedCallback starts the timer
            // after the grant.
            delayTask = new SplashDelayTask(this).execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed splash (back, rotation) must not navigate: its timer and lookup stop, and
        // an API answer still on its way is ignored.
        navigated = true;
        if (delayTask != null) {
            delayTask.cancel(true);
        }
        if (locationFinder != null) {
            locationFinder.stop();
        }
    }

    /**
     * This is called on return from the application settings
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodes.appSettings) {
            // Returning from the app settings screen (opened by OpenSettingsOnClickListener)
            // reruns onCreate, which checks the permission again.
            recreate();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // NO MENU
        return true;
    }

    /**
     * Fetch the current activity for the context
     *
     * @return the activity
     */
    final Activity getActivity() {
        return this;
    }

    /**
     * Open the travel activity if it was not already.
     */
    final void openTravelActivity() {
        // Preventing to open multiple times
        if (!navigated) {
            navigated = true;
            Intent mainIntent = new Intent(SplashActivity.this, NewTravelActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The station and available departures are here
            if (station != null) {
                mainIntent.putExtra("station", station);
                // Departures are sent only together with a station, and only if at least one
                // matched the hour.
                if (stationboards != null && stationboards.size() > 0) {
                    Departures departures = new Departures();
                    departures.stationboard = stationboards;
                    mainIntent.putExtra("departures", departures);
                }
            }
            SplashActivity.this.startActivity(mainIntent);
            SplashActivity.this.overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            // Finishing keeps the splash out of the back stack, so back from the travel screen
            // does not return here.
            SplashActivity.this.finish();
        }
    }


}
