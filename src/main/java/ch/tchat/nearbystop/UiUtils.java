/*
 * Shared static helpers for the UI layer. getApi builds the REST client on its first call and
 * caches it in a static field, so every later call returns the same instance. The Gson converter
 * turns the service's timestamps into the Date fields of the model classes. The toolbar helpers
 * route the title into a custom text view instead of the action bar title. The intent and
 * permission checks answer yes or no without starting anything.
 */
package ch.tchat.nearbystop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import ch.opendata.api.OpenDataApi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Helper methods for the API client, toolbars, dialogs and permission checks.
 */
public class UiUtils {
    /**
     * Log tag used by NearbyLocationFinder for its connection messages.
     */
    public static String TAG = "NearbyStop";

    public static String PROFILE_CONFIRMED_KEY = "KEY_PROFILE_CONFIRMED";

    /**
     * Null until getApi first runs, then reused.
     */
    private static OpenDataApi api;
    // The opendata.url system property points the app at another server, such as a local stand-in.
    private static String BASE_URL = System.getProperty("opendata.url", "http://transport.opendata.ch/v1");

    public static OpenDataApi getApi(){
        if(api!=null){
            return api;
        }

        // Parses timestamps with a numeric zone offset such as +0200 into Date fields such as
        // Stop.departure and Stop.arrival.
        Gson restGson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // Points Retrofit at BASE_URL, logs request and response lines at the basic level, and
        // converts bodies with the Gson instance above.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setConverter(new GsonConverter(restGson))
                .build();

        api = restAdapter.create(OpenDataApi.class);

        return api;
    }

    public static ProgressDialog showProgressDialog(Context c) {
        ProgressDialog progress = new ProgressDialog(c);
        // The transparent window background and the missing cancel option give a bare overlay that
        // the user cannot dismiss with back.
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setCancelable(false);
        progress.show();

        // ProgressDialog builds its own layout on first show, so the custom layout is set after
        // show in order to replace it.
        progress.setContentView(R.layout.progress_view);
        progress.dismiss();
        return progress;
    }

    public static Toolbar setupToolbarResId(AppCompatActivity c, Toolbar tl, int resId, boolean homeAsUp) {
        // Resolves the string resource and delegates, so both overloads share one setup path.
        return setupToolbar(c, tl, c.getString(resId), homeAsUp);

    }

    public static Toolbar setupToolbar(AppCompatActivity c, Toolbar tl, String title, boolean homeAsUp) {

        c.setSupportActionBar(tl);
        // Clears the built-in title so that only the toolbarText view shows it; the toolbar layout
        // must contain that view.
        c.getSupportActionBar().setTitle("");
        TextView tv = (TextView) tl.findViewById(R.id.toolbarText);
        tv.setText(title);
        // Both calls follow homeAsUp, so a toolbar reused with false loses an up arrow it had
        // before.
        if (homeAsUp){
            c.getSupportActionBar().setHomeButtonEnabled(true);
            c.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            c.getSupportActionBar().setHomeButtonEnabled(false);
            c.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        }
        return tl;

    }

    public static boolean canHandleIntent(Context c, Intent i) {
        PackageManager pm = c.getPackageManager();
        if (pm != null){
            List<ResolveInfo> infoList = pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            // True when at least one activity can take the intent as a default action.
            return infoList.size() > 0;

        }
        // With no package manager, nothing is assumed to handle the intent.
        return false;

    }


    /**
     * Stops at the first permission not granted; with no permissions passed, the result is true.
     */
    public static boolean hasPermissions(Activity activity, String... permissions) {
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(activity, permission);

            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;

            }
        }
        return true;

    }

}
