/*
 * Shows departures from a start station, optionally toward a destination, for one selected day and
 * hour, fetched asynchronously through UiUtils.getApi(). The start station comes from saved state,
 * the launching intent, a picker result, or the first fused location fix, which findNearestStation
 * turns into the nearest station. loadDepartures builds the query time and type list from calendar
 * and the filter flags. It hands the response to showDepartures, which keeps only departures in
 * calendar's hour, updates the shared list behind the adapter, and chooses between the footer and
 * an empty-state message. Picker and filter results only set fields and refreshOnResume; onResume
 * then posts NewTravelUpdateTask.
 */
package ch.tchat.nearbystop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.opendata.api.Connections;
import ch.opendata.api.Departures;
import ch.opendata.api.Station;
import ch.opendata.api.StationItems;
import ch.opendata.api.Stationboard;

import ch.tchat.nearbystop.R;
import ch.tchat.nearbystop.RequestCodes;
import ch.tchat.nearbystop.UiUtils;
import ch.tchat.nearbystop.adapter.ItemRecyclerAdapter;
import ch.tchat.nearbystop.adapter.StationboardAdapter;
import ch.tchat.nearbystop.model.StopLabel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own listener for drawer items, Play services connection callbacks and fused location
 * updates, so all of these arrive at methods of this class.
 */
public class NewTravelActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbar_actionbar;
    @Bind(R.id.newTravelStationName)
    TextView stationName;
    @Bind(R.id.stationStartNewTravel)
    LinearLayout stationStartNewTravel;
    @Bind(R.id.departureTime)
    TextView departureTime;
    @Bind(R.id.lhour)
    RecyclerView lhour;
    @Bind(R.id.transportsListView)
    ListView listViewDeparture;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer;
    @Bind(R.id.nav_view)
    NavigationView navView;
    @Bind(R.id.location)
    ImageView myLocation;
    @Bind(R.id.homeTopContainer)
    LinearLayout homeTopContainer;
    @Bind(R.id.homeTopBlur)
    ImageView homeTopBlur;
    @Bind(R.id.error_place_img)
    ImageView errorPlaceImg;
    @Bind(R.id.error_place_text_1)
    TextView errorPlaceText1;
    @Bind(R.id.error_place_text_2)
    TextView errorPlaceText2;
    @Bind(R.id.error_place)
    RelativeLayout errorPlace;
    @Bind(R.id.stationNameTo)
    TextView stationNameTo;
    @Bind(R.id.stationStartNewTravelTo)
    LinearLayout stationStartNewTravelTo;
    @Bind(R.id.swapLocation)
    ImageView swapLocation;
    @Bind(R.id.travelClearImageTo)
    ImageView travelClearImageTo;
    @Bind(R.id.homeTopToContainer)
    LinearLayout homeTopToContainer;
    /**
     * Lives in the list header rather than the activity layout, so onCreate looks it up by hand
     * instead of binding it.
     */
    View homeToDivider;

    /**
     * Kept for the whole activity; it is shown around each network or location wait and dismissed
     * only through hideProgress.
     */
    ProgressDialog progressDialog = null;
    private StationboardAdapter departureAdapter;
    /**
     * Backing list for departureAdapter. After onCreate it is never reassigned, only changed in
     * place by clear and add, and the adapter is notified after each change.
     */
    private List<Stationboard> departures = new ArrayList<Stationboard>();
    /**
     * Start station. Null means none is chosen, and loadDepartures then clears the list instead of
     * querying.
     */
    Station startStation;
    /**
     * Optional destination. When set, queries go through the connection call instead of the plain
     * station board.
     */
    Station toStation;
    GoogleApiClient googleApiClient;
    /**
     * Transport type filters, set from saved state or from the transportFilter result. When all
     * are false, the query's type list stays null.
     */
    boolean filterBus, filterRailway, filterSubway, filterBoat;
    LocationRequest locationRequest;
    Location lastLocation;
    private ItemRecyclerAdapter hourAdapter;
    private LinearLayoutManager hourLayoutManager;
    /**
     * Selected day and hour for queries. onCreate clears its minutes, seconds and milliseconds.
     * Its hour picks both the highlighted hour item and the departures that showDepartures keeps.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * When true, the next full load starts at minute 0 of the selected hour even if that hour is
     * the current one; that load resets the flag.
     */
    boolean zeroMinutes = false;
    /**
     * Set by onActivityResult so that a reload runs once after the activity resumes.
     */
    private boolean refreshOnResume = false;
    private View footerView;
    /**
     * Whether the destination row is shown. toggleToStation flips it before applying it.
     */
    private boolean toEnabled = false;
    private View headerView;
    /**
     * Delay task started in onConnected and cancelled by the first location update.
     */
    private AsyncTask locationTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_travel);
        ButterKnife.bind(this);

        // Kept in a field for the later show calls and for hideProgress.
        progressDialog = UiUtils.showProgressDialog(this);

        UiUtils.setupToolbarResId(this, toolbar_actionbar, R.string.new_stop, false);
        // Truncates to the start of the current hour, e.g. 14:37:12 becomes 14:00:00, unless saved
        // state below overwrites it.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Saved state wins over the intent. Its keys match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            filterBus = savedInstanceState.getBoolean("tipo_bus");
            filterRailway = savedInstanceState.getBoolean("tipo_railway");
            filterSubway = savedInstanceState.getBoolean("tipo_subway");
            filterBoat = savedInstanceState.getBoolean("tipo_boat");
            calendar.setTime((Date) savedInstanceState.getSerializable("date"));
            lastLocation = savedInstanceState.getParcelable("mLastLocation");
            startStation = (Station) savedInstanceState.getSerializable("station");
            toStation = (Station) savedInstanceState.getSerializable("station_to");
            Departures de = (Departures) savedInstanceState.getSerializable("departures");
            departures = de.stationboard;
        } else if (getIntent() != null && getIntent().hasExtra("station")) {
            startStation = (Station) getIntent().getSerializableExtra("station");

            if (getIntent() != null && getIntent().hasExtra("departures")) {
                Departures de = (Departures) getIntent().getSerializableExtra("departures");
                departures = de.stationboard;
            }
        }
        if (startStation != null) {
            stationName.setText(startStation.name);
        }

        // Ties the drawer toggle icon to the toolbar; syncState sets the icon to match the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar_actionbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navView.setNavigationItemSelectedListener(this);
        departureAdapter = new StationboardAdapter(this, departures);

        // The footer starts hidden; showDepartures shows it only when the loaded hour may hold
        // more departures.
        footerView = ((LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item_new_travel_transports_footer, null, false);
        footerView.setVisibility(View.GONE);
        footerView.findViewById(R.id.moreTransports).setOnClickListener(new NewTravelSearchClickListener(this));
        listViewDeparture.addFooterView(footerView);

        // The header holds headerView, whose position drives onListScrolled, and the divider of
        // the destination row.
        View header = ((LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item_new_travel_transports_header, null);
        headerView = header.findViewById(R.id.headerItem);
        homeToDivider = header.findViewById(R.id.homeToDivider);

        listViewDeparture.addHeaderView(header);
        listViewDeparture.setOnScrollListener(new NewTravelScrollListener(this));

        // Header and footer are added before setAdapter, as ListView requires on older Android
        // versions.
        listViewDeparture.setAdapter(departureAdapter);
        departureAdapter.setOnItemClickListener(new DepartureItemListener(this));

        // Adds one entry per hour from 0 to 23, labelled like 7:00. Each position equals its hour,
        // which scrollToCurrentHour relies on.
        List<StopLabel> hours = new ArrayList<StopLabel>();
        for (int i = 0; i < 24; i++) {
            hours.add(new StopLabel(i, i + ":00"));
        }
        hourLayoutManager = new LinearLayoutManager(this);
        hourLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lhour.setLayoutManager(hourLayoutManager);

        hourAdapter = new ItemRecyclerAdapter(hours);
        hourAdapter.setOnItemClickListener(new NewTravelHourListener(this));
        lhour.setAdapter(hourAdapter);

        departureTime.setOnClickListener(new NewTravelFilterClickListener(this));
        createLocationClient();

        stationStartNewTravel
                .setOnClickListener(new NewTravelStationClickListener(this));
        stationStartNewTravelTo
                .setOnClickListener(new NewTravelStationResultClickListener(this));
        myLocation.setOnClickListener(new NewTravelLocationClickListener(this));

        errorPlaceImg.setAlpha(0.2f);
        // Runs before the first load so the list, not the error panel, is visible at start.
        hideError();

        // With no start station from state or intent, the name stays blank until a location fix or
        // a picker result supplies one.
        if (startStation == null) {
            clearStation();
        }
        // Loads immediately only on a fresh start without preloaded departures; restored or
        // passed-in lists are shown as they are.
        scrollToCurrentHour(savedInstanceState == null && departures.size() < 1);

        // Start enabled so the toggle below hides the destination row
        toEnabled = true;
        toggleToStation();
        travelClearImageTo.setOnClickListener(new NewTravelReloadClickListener(this));
        swapLocation.setOnClickListener(new NewTravelSwapClickListener(this));
    }

    /**
     * Flips toEnabled and shows or hides the destination row with its divider. Hiding clears
     * toStation and the destination text. If a destination was set, it first reloads with the
     * start station alone, so the list stops showing connections. Either way the adapter is
     * invalidated, and NewTravelLoadRunnable is posted 50 ms later on this thread's Handler.
     */
    final void toggleToStation() {
        toEnabled = !toEnabled;
        if (toEnabled) {
            homeTopToContainer.setVisibility(View.VISIBLE);
            homeToDivider.setVisibility(View.VISIBLE);
        } else {
            homeTopToContainer.setVisibility(View.GONE);
            homeToDivider.setVisibility(View.GONE);
            if (!toEnabled && toStation != null) {
                toStation = null;
                loadDepartures(false);
            }
            toStation = null;
            stationNameTo.setText("");
        }
        departureAdapter.notifyDataSetInvalidated();
        new Handler().postDelayed(new NewTravelLoadRunnable(this), 50);
    }

    /**
     * Keeps the top views in step with the list while its first item, the header, is visible; once
     * the header scrolls out, nothing moves. offset is that item's top, negative while scrolled
     * down. lhour follows the header but stops at its own top margin: headerTop 300, offset -250
     * and margin 80 give max(80, 50) = 80. homeTopBlur moves with offset but never above
     * -headerTop: offset -400 with headerTop 300 gives -300.
     */
    final void onListScrolled() {
        if (listViewDeparture.getFirstVisiblePosition() == 0) {
            View v = listViewDeparture.getChildAt(0);
            int offset = (v != null) ? v.getTop() : 0;

            int headerTop = headerView.getTop();
            int margin = ((ViewGroup.MarginLayoutParams)
                    lhour.getLayoutParams()).topMargin;

            lhour.setY(Math.max(margin, headerTop + offset));
            homeTopContainer.setY(offset);
            homeTopBlur.setY(Math.max(headerTop * -1, offset));
        }
    }

    /**
     * Counterpart of showError. It hides the error panel and makes the list visible again, and
     * loadDepartures calls it before each request.
     */
    private void hideError() {
        errorPlace.setVisibility(View.GONE);
        listViewDeparture.setVisibility(View.VISIBLE);
    }

    /**
     * Shows both message lines in place of the list, which becomes INVISIBLE rather than GONE. The
     * old click listener is removed first, so only ok = true leaves a
     * NewTravelRefreshClickListener on the panel. Empty-result messages pass false and are not
     * tappable. Nothing happens when errorPlaceText1 is null.
     */
    final void showError(String msg1, String msg2, boolean ok) {
        if (errorPlaceText1 != null) {
            errorPlaceText1.setText(msg1);
            errorPlaceText2.setText(msg2);
            errorPlace.setOnClickListener(null);

            if (ok) {
                errorPlace.setOnClickListener(new NewTravelRefreshClickListener(this));
            }
            errorPlace.setVisibility(View.VISIBLE);
            listViewDeparture.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns this, for code that needs the activity itself, such as the anonymous callbacks
     * below, where this would refer to the callback.
     */
    final Activity getActivity() {
        return this;
    }

    /**
     * Back first closes an open drawer and only leaves the activity when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_new_travel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_to) {
            // The toolbar's destination action shows or hides the destination row.
            toggleToStation();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles drawer items by starting another activity: a share chooser, the info web page, a
     * suggestion email, the app's Facebook page, or its store page. Every item, whether handled or
     * not, closes the drawer and returns true.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.nav_share) {
            String textoShareSMS = getString(R.string.app_name);
            String textoShareEmail = getString(R.string.app_name_long);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, textoShareEmail);
            shareIntent.putExtra(Intent.EXTRA_TEXT, textoShareSMS);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.menu_share)));
        } else if (id == R.id.nav_acerca_de) {
            Intent myIntent = new Intent(getActivity(), WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.info));
            bundle.putString("url", getString(R.string.data_location));
            myIntent.putExtras(bundle);
            startActivity(myIntent);

            getActivity().overridePendingTransition(R.anim.zoom_forward_in,
                    R.anim.zoom_forward_out);
        } else if (id == R.id.nav_sugerencia) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setType("vnd.android.cursor.item/email");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{
                    getString(R.string.link_mail)
            });
            startActivity(Intent.createChooser(i, getString(R.string.sugerencia)));
        } else if (id == R.id.nav_facebook) {
            Intent facebook;
            // getPackageInfo throws when the Facebook app is not installed, so the catch falls
            // back to the web page. Any other exception takes the same fallback.
            try {
                getPackageManager().getPackageInfo(
                        "com.facebook.katana", 0); //Checks if FB is even installed.
                facebook = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + getString(R.string.fb_acount_rest)));

            } catch (Exception e) {
                facebook = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + getString(R.string.fb_acount_rest)));
            }

            startActivity(facebook);
            getActivity().overridePendingTransition(R.anim.zoom_forward_in,
                    R.anim.zoom_forward_out);
        } else if (id == R.id.nav_rate) {

            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // When no app handles the market URI, ActivityNotFoundException switches to the
            // store's web page.
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Scrolls the hour strip to calendar's hour, not the clock's, 5 dp from the left edge, and
     * marks that item as selected. The 5 dp are converted to pixels by screen density, e.g. 10 px
     * at density 2.0. With reloadData true, it also runs a full loadDepartures.
     */
    final synchronized void scrollToCurrentHour(boolean reloadData) {
        float dpValue = 5;
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getResources().getDisplayMetrics());
        hourLayoutManager.scrollToPositionWithOffset(calendar.get(Calendar.HOUR_OF_DAY), offset);
        hourAdapter.setSelectedPosition(calendar.get(Calendar.HOUR_OF_DAY));
        if (reloadData) {
            loadDepartures(false);
        }
    }

    /**
     * Hides the soft keyboard and connects the location client. After a picker or filter result,
     * it posts NewTravelUpdateTask 200 ms later; the flag is cleared first, so each result
     * triggers one post.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (googleApiClient != null) {
            googleApiClient.connect();
        }

        if (refreshOnResume) {
            refreshOnResume = false;
            new Handler().postDelayed(new NewTravelUpdateTask(this), 200);
        }
    }

    /**
     * Disconnects the location client; onStart and onResume both connect it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Queries departures for startStation from the hour in calendar. With onlyNext it continues
     * after the loaded list instead, and it passes the same onlyNext to showDepartures. Without a
     * start station it clears the list and footer and makes no request. The request is
     * asynchronous, and the progress dialog stays until a callback calls hideProgress.
     */
    final void loadDepartures(final boolean onlyNext) {
        hideError();
        if (startStation == null) {
            footerView.setVisibility(View.GONE);
            departures.clear();
            clearStation();
        } else {
            // Showing the dialog can throw; the error is logged and loading goes on.
            try {
                progressDialog.show();
            } catch (Exception e) {
                Log.e(UiUtils.TAG, "loading", e);
            }
            stationName.setText(startStation.name);
            stationNameTo.setText((toStation != null) ? toStation.name : "");

            // The swap icon is dimmed to 0.4 when there is no destination to swap with.
            if (toStation != null) {
                swapLocation.setAlpha(1.0f);
            } else {
                swapLocation.setAlpha(0.4f);
            }
            // The formatters use the device's default time zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Works on a copy so calendar keeps its selected hour.
            Calendar dateSend = (Calendar) calendar.clone();
            // E.g. a last departure at 14:52 gives 14:51, so a departure at that exact minute is
            // requested again; the contains check in showDepartures is there for such repeats.
            if (onlyNext && departures.size() > 0) {
                // Continue just before the last loaded departure
                dateSend.setTime(departures.get(departures.size() - 1).stop.departure);
                dateSend.add(Calendar.MINUTE, -1);
            } else {
                if (zeroMinutes) {
                    zeroMinutes = false;
                    dateSend.set(Calendar.MINUTE, 0);
                } else {
                    // For the current hour, start ten minutes before now
                    Calendar today = Calendar.getInstance();
                    boolean same = (today.get(Calendar.YEAR) == dateSend.get(Calendar.YEAR)
                            && today.get(Calendar.DAY_OF_YEAR) == dateSend.get(Calendar.DAY_OF_YEAR)
                            && today.get(Calendar.HOUR_OF_DAY) == dateSend.get(Calendar.HOUR_OF_DAY));
                    // E.g. with 14:00 today selected, a load at 14:37 starts at 14:27. At 14:05,
                    // or for any other day or hour, it starts at 14:00.
                    if (!same || today.get(Calendar.MINUTE) <= 10) {
                        dateSend.set(Calendar.MINUTE, 0);
                    } else {
                        dateSend.set(Calendar.MINUTE, today.get(Calendar.MINUTE) - 10);
                    }
                }
            }
            // types stays null when no filter is set. Railway maps to five category codes; the
            // other filters map to one each.
            List<String> types = null;
            if (filterBoat || filterBus || filterRailway || filterSubway) {
                types = new ArrayList<String>();
                if (filterBus) {
                    types.add("bus");
                }
                if (filterRailway) {
                    types.add("ec_ic");
                    types.add("ice_tgv_rj");
                    types.add("ir");
                    types.add("re_d");
                    types.add("s_sn_r");
                }
                if (filterSubway) {
                    types.add("tramway_underground");
                }
                if (filterBoat) {
                    types.add("ship");
                }
            }

            // Without a destination, the station board call takes one date-time string. With one,
            // the connection call takes date and time separately, and getDepartures turns its
            // result into Departures.
            if (toStation == null) {
                UiUtils.getApi().departureStationAll(types, startStation.id,
                        sdf.format(dateSend.getTime()), new Callback<Departures>() {
                            @Override
                            public void success(Departures departures, Response response) {
                                hideProgress();
                                showDepartures(departures, onlyNext);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Failures hide the dialog and show a tappable error; any
                                // exception while doing so is ignored.
                                try {
                                    hideProgress();
                                    Log.e(UiUtils.TAG, "network error", error);
                                    showError(getString(R.string.error),
                                            getString(R.string.error_nearby), true);
                                } catch (Exception e) {
                                }
                            }
                        });
            } else {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                UiUtils.getApi().departureStationAllTo(types, startStation.id, toStation.id,
                        sdf1.format(dateSend.getTime()), sdf2.format(dateSend.getTime()), new Callback<Connections>() {
                            @Override
                            public void success(Connections connections, Response response) {
                                hideProgress();
                                showDepartures(connections.getDepartures(), onlyNext);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Same handling as for the station board failure.
                                try {
                                    hideProgress();
                                    Log.e(UiUtils.TAG, "network error", error);
                                    showError(getString(R.string.error),
                                            getString(R.string.error_nearby), true);
                                } catch (Exception e) {
                                }
                            }
                        });
            }
        }
    }

    /**
     * Merges a response into the shared list: a full load clears the list first, while a
     * continuation appends to it. A null response or stationboard changes nothing. Afterwards it
     * sets the footer, notifies the adapter, and shows an empty-state message when the list is
     * empty.
     */
    final void showDepartures(Departures departures, boolean onlyNext) {
        if (departures != null && departures.stationboard != null) {
            if (!onlyNext) {
                this.departures.clear();
            }

            // Keep only departures of the selected hour; later ones, past midnight too, mean the
            // hour is complete
            boolean hideMore = false;
            // E.g. with hour 14 selected and calendar at 14:00: 14:05 is added unless contains
            // already finds it. 13:58 is skipped. 15:02 is skipped and sets hideMore, because it
            // is after calendar.
            for (Stationboard st : departures.stationboard) {
                Calendar c = Calendar.getInstance();
                c.setTime(st.stop.departure);
                if (c.get(Calendar.HOUR_OF_DAY) == calendar.get(Calendar.HOUR_OF_DAY)) {
                    if (!this.departures.contains(st))
                        this.departures.add(st);
                } else if (c.after(calendar)) {
                    hideMore = true;
                }
            }

            // The footer, which offers more departures, shows only while the list is non-empty and
            // the response held nothing past the hour.
            if (hideMore || this.departures.size() <= 0) {
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
            if (onlyNext) {
                departureAdapter.notifyDataSetChanged();
            } else {
                departureAdapter.notifyDataSetInvalidated();
            }

            if (this.departures.size() == 0) {
                String ok1, ok2;
                // The filter message applies when some but not all four types are selected, e.g.
                // bus only. With no filter or all four, it falls through to the destination or
                // station message.
                if ((filterBus || filterBoat || filterRailway || filterSubway)
                        && (!filterBus || !filterBoat || !filterRailway || !filterSubway)) {
                    ok1 = getString(R.string.no_departure_station_filter_1);
                    ok2 = getString(R.string.no_departure_station_filter_2);
                } else {
                    if (toStation != null) {
                        ok1 = getString(R.string.no_departure_station_to_1);
                        ok2 = getString(R.string.no_departure_station_to_2);
                    } else {
                        ok1 = getString(R.string.no_departure_station_1);
                        ok2 = getString(R.string.no_departure_station_2);
                    }
                }
                showError(ok1, ok2, false);
            }
            Log.d(UiUtils.TAG, "size " + this.departures.size());
        }
    }

    /**
     * Forgets the start station and blanks its name; the list is left as it is.
     */
    final void clearStation() {
        startStation = null;
        stationName.setText("");
    }

    /**
     * Builds, but does not connect, a fused location client with this activity as its callbacks;
     * onStart and onResume connect it. The request asks for high accuracy with intervals of 0,
     * i.e. updates as fast as available, but onLocationChanged stops them after the first fix.
     */
    protected synchronized void createLocationClient() {
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(0).setFastestInterval(0);
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Acts only when a GPS or network provider is on. It starts NewTravelDelayTask and keeps it so
     * the first fix can cancel it, shows the dialog, and requests updates with this as the
     * listener. Otherwise checkLocationEnabled has already shown the settings dialog.
     */
    @Override
    public void onConnected(Bundle arg0) {
        if (checkLocationEnabled(true)) {
            locationTask = new NewTravelDelayTask(this).execute();
            progressDialog.show();
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    /**
     * Returns true when either the GPS or the network provider is enabled; an exception from
     * either check counts as disabled. When both are off, it also shows a dialog whose positive
     * button is handled by LocationSettingsDialogListener.
     */
    final boolean checkLocationEnabled(boolean showDlg) {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        if (!gps_enabled && !network_enabled) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.location_disabled)
                    .setMessage(R.string.location_disabled_msg)
                    .setPositiveButton(R.string.settings,
                            new LocationSettingsDialogListener(this))
                    .setNegativeButton(R.string.cancel, null).show();
        }
        return (gps_enabled || network_enabled);
    }

    /**
     * Hides the dialog, logs the error code, and calls checkPlayServices, which shows the Play
     * services error dialog when the service is unavailable.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        hideProgress();
        Log.i(UiUtils.TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
        if (!checkPlayServices()) {

        }
    }

    /**
     * Logs the suspension and tries to connect again right away.
     */
    @Override
    public void onConnectionSuspended(int arg0) {
        Log.i(UiUtils.TAG, "Connection suspended");
        googleApiClient.connect();
    }

    /**
     * Cancels the delay task, hides the dialog, and removes location updates, so later fixes stop
     * reaching this listener. The fix is kept only when no location is stored yet. Because
     * lastLocation is restored from saved state, a new fix is not used after a restore that held a
     * location. With no start station, the stored fix goes to findNearestStation.
     */
    @Override
    public void onLocationChanged(Location location) {
        locationTask.cancel(true);
        hideProgress();
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        // Only the first location fix is used
        if (lastLocation == null) {
            lastLocation = location;
            if (startStation == null) {
                findNearestStation();
            } else {
                lastLocation = location;
                if (lastLocation != null) {
                    if (startStation == null) {
                        findNearestStation();
                    }
                } else if (startStation == null) {
                    if (!checkLocationEnabled(true)) {
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // pickStartStation returns the start station, pickDestination the destination,
        // transportFilter the date and type filters. The reload itself happens in onResume.
        if (requestCode == RequestCodes.pickStartStation) {
            // Only RESULT_OK with a station extra counts; a cancelled picker leaves everything
            // unchanged. The footer stays hidden until the reload decides again.
            if (resultCode == RESULT_OK && intent.hasExtra("station")) {
                startStation = (Station) intent.getSerializableExtra("station");
                footerView.setVisibility(View.GONE);
                refreshOnResume = true;
            }
        } else if (requestCode == RequestCodes.pickDestination) {
            if (resultCode == RESULT_OK && intent.hasExtra("station")) {
                toStation = (Station) intent.getSerializableExtra("station");
                footerView.setVisibility(View.GONE);
                refreshOnResume = true;
            }
        } else if (requestCode == RequestCodes.transportFilter) {
            if (resultCode == RESULT_OK && intent.hasExtra("date")) {
                calendar.setTime((Date) intent
                        .getSerializableExtra("date"));
                // Missing type extras default to false, so a result without them clears all
                // filters.
                filterBus = intent.getBooleanExtra("tipo_bus", false);
                filterRailway = intent.getBooleanExtra("tipo_railway", false);
                filterSubway = intent.getBooleanExtra("tipo_subway", false);
                filterBoat = intent.getBooleanExtra("tipo_boat", false);
                refreshOnResume = true;
            }
        }
    }

    /**
     * Needs a stored location with a non-zero latitude; otherwise it does nothing. The first
     * station in the response becomes startStation, and a full load follows. An empty or missing
     * list shows a toast and clears the station, and a network failure only shows a toast.
     */
    private void findNearestStation() {
        if (lastLocation != null && lastLocation.getLatitude() != 0) {
            progressDialog.show();
            UiUtils.getApi().findStation(lastLocation.getLatitude(),
                    lastLocation.getLongitude(), null, new Callback<StationItems>() {
                        @Override
                        public void success(StationItems items, Response response) {
                            hideProgress();
                            if (items != null && items.stations != null && items.stations.size() >= 1) {
                                startStation = items.stations.get(0);
                                loadDepartures(false);
                            } else {
                                Toast.makeText(getActivity(), R.string.no_start_station, Toast.LENGTH_SHORT).show();
                                clearStation();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            try {
                                hideProgress();
                                Log.e(UiUtils.TAG, "network error", error);
                                Toast.makeText(getActivity(), R.string.error_gps, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                            }
                        }
                    });
        }
    }

    /**
     * Saves under the same keys what onCreate restores. The departures list is wrapped in a new
     * Departures so it can be stored as one serializable value.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("station", startStation);
        outState.putSerializable("station_to", toStation);
        outState.putSerializable("date", calendar.getTime());
        outState.putParcelable("mLastLocation", lastLocation);
        outState.putBoolean("tipo_bus", filterBus);
        outState.putBoolean("tipo_railway", filterRailway);
        outState.putBoolean("tipo_subway", filterSubway);
        outState.putBoolean("tipo_boat", filterBoat);
        Departures dep = new Departures();
        dep.stationboard = departures;
        outState.putSerializable("departures", dep);
    }

    /**
     * Returns true when Play services is available. Otherwise it shows the service's error dialog
     * with request code 0 and returns false.
     */
    final boolean checkPlayServices() {
        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0).show();
            return false;
        }
    }

    /**
     * Dismisses the progress dialog and ignores any exception it throws; network and location
     * callbacks call it whenever they return.
     */
    final void hideProgress() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
