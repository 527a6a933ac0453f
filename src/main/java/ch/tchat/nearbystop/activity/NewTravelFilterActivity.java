/*
 * Lets the user choose which transport modes to filter on (bus, railway, subway, boat) and a date.
 * onCreate restores the four flags and the calendar from saved state or from the launching intent,
 * then tints the up arrow and shows the date. It then calls updateFilterViews to match the On/Off
 * groups to the flags. Clicks on the selectors, the date container and the apply button go to
 * listener objects that receive this activity. resetFilters and onSaveInstanceState work on the
 * same flags and calendar, and onSaveInstanceState writes them under the keys onCreate reads.
 */
package ch.tchat.nearbystop.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.tchat.nearbystop.R;
import ch.tchat.nearbystop.UiUtils;

import com.rey.material.widget.Button;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class NewTravelFilterActivity extends AppCompatActivity {

    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbar_actionbar;
    @Bind(R.id.filterViewBusOff)
    ViewGroup filterViewBusOff;
    @Bind(R.id.filterViewBusOn)
    ViewGroup filterViewBusOn;
    @Bind(R.id.filterViewBusSelector)
    ViewGroup filterViewBusSelector;
    @Bind(R.id.filterViewRailwayOff)
    ViewGroup filterViewRailwayOff;
    @Bind(R.id.filterViewRailwayOn)
    ViewGroup filterViewRailwayOn;
    @Bind(R.id.filterViewRailwaySelector)
    ViewGroup filterViewRailwaySelector;
    @Bind(R.id.filterViewSubwayOff)
    ViewGroup filterViewSubwayOff;
    @Bind(R.id.filterViewSubwayOn)
    ViewGroup filterViewSubwayOn;
    @Bind(R.id.filterViewSubwaySelector)
    ViewGroup filterViewSubwaySelector;
    @Bind(R.id.filterViewBoatOff)
    ViewGroup filterViewBoatOff;
    @Bind(R.id.filterViewBoatOn)
    ViewGroup filterViewBoatOn;
    @Bind(R.id.filterViewBoatSelector)
    ViewGroup filterViewBoatSelector;
    @Bind(R.id.filterDate)
    TextView filterDate;
    @Bind(R.id.filterApply)
    Button filterApply;
    @Bind(R.id.filterDateContainer)
    LinearLayout filterDateContainer;
    @Bind(R.id.filterViewBusOffImg)
    ImageView filterViewBusOffImg;
    @Bind(R.id.filterViewRailwayOffImg)
    ImageView filterViewRailwayOffImg;
    @Bind(R.id.filterViewSubwayOffImg)
    ImageView filterViewSubwayOffImg;
    @Bind(R.id.filterViewBoatOffImg)
    ImageView filterViewBoatOffImg;

    /**
     * These four flags are the filter state; updateFilterViews only reads them, so each change
     * must be followed by a call to it.
     */
    boolean busSelected;
    boolean railwaySelected;
    boolean subwaySelected;
    boolean boatSelected;

    /**
     * Holds the chosen date and starts at the current time; resetFilters replaces it with a new
     * instance rather than modifying it.
     */
    Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_travel_filter);

        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();

        // Saved state takes priority over the intent, so a rotation keeps the user's changes
        // instead of the values first passed in. The intent's flags are read only when it carries
        // a "date" extra; otherwise all four stay false and the calendar keeps the current time.
        if (savedInstanceState != null) {
            busSelected = savedInstanceState.getBoolean("tipo_bus");
            railwaySelected = savedInstanceState.getBoolean("tipo_railway");
            subwaySelected = savedInstanceState.getBoolean("tipo_subway");
            boatSelected = savedInstanceState.getBoolean("tipo_boat");
            // onSaveInstanceState always writes this key, so the cast finds the Date saved there.
            calendar.setTime((Date) savedInstanceState.getSerializable("date"));
        } else if (getIntent() != null && getIntent().hasExtra("date")) {
            // The intent's "date" extra must hold a Date, and each tipo_* boolean defaults to
            // false when absent.
            calendar.setTime((Date) extras.get("date"));
            busSelected = getIntent().getBooleanExtra("tipo_bus", false);
            railwaySelected = getIntent().getBooleanExtra("tipo_railway", false);
            subwaySelected = getIntent().getBooleanExtra("tipo_subway", false);
            boatSelected = getIntent().getBooleanExtra("tipo_boat", false);
        }

        UiUtils.setupToolbarResId(this, toolbar_actionbar, R.string.app_name_filter, true);
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        // The back arrow is tinted white with SRC_ATOP; if tinting or setting it throws, the
        // untinted drawable is set instead.
        try {
            upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        } catch (Exception ex) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material);
        }

        filterDateContainer.setOnClickListener(new FilterDateClickListener(this));
        // Shows the day only, in the default locale's date format; the time of day held by
        // calendar is not displayed.
        filterDate.setText(DateFormat.getDateInstance().format(calendar.getTime()));

        // Must follow the flag restore above and the binding, because it reads both.
        updateFilterViews();

        filterViewBusSelector.setOnClickListener(new FilterBusToggleListener(this));
        filterViewRailwaySelector.setOnClickListener(new FilterRailwayToggleListener(this));
        filterViewBoatSelector.setOnClickListener(new FilterBoatToggleListener(this));
        filterViewSubwaySelector.setOnClickListener(new FilterSubwayToggleListener(this));
        filterApply.setOnClickListener(new FilterApplyClickListener(this));

        // Off images are drawn at 20% opacity so unselected modes appear dimmed.
        filterViewBusOffImg.setAlpha(0.2f);
        filterViewSubwayOffImg.setAlpha(0.2f);
        filterViewBoatOffImg.setAlpha(0.2f);
        filterViewRailwayOffImg.setAlpha(0.2f);
    }


    /**
     * Each mode has an On and an Off group; its flag makes exactly one of the pair VISIBLE and the
     * other GONE, so the hidden one takes no layout space.
     */
    final void updateFilterViews() {
        if (busSelected) {
            filterViewBusOn.setVisibility(View.VISIBLE);
            filterViewBusOff.setVisibility(View.GONE);
        } else {
            filterViewBusOn.setVisibility(View.GONE);
            filterViewBusOff.setVisibility(View.VISIBLE);
        }

        if (railwaySelected) {
            filterViewRailwayOn.setVisibility(View.VISIBLE);
            filterViewRailwayOff.setVisibility(View.GONE);
        } else {
            filterViewRailwayOn.setVisibility(View.GONE);
            filterViewRailwayOff.setVisibility(View.VISIBLE);
        }

        if (subwaySelected) {
            filterViewSubwayOn.setVisibility(View.VISIBLE);
            filterViewSubwayOff.setVisibility(View.GONE);
        } else {
            filterViewSubwayOn.setVisibility(View.GONE);
            filterViewSubwayOff.setVisibility(View.VISIBLE);
        }

        if (boatSelected) {
            filterViewBoatOn.setVisibility(View.VISIBLE);
            filterViewBoatOff.setVisibility(View.GONE);
        } else {
            filterViewBoatOn.setVisibility(View.GONE);
            filterViewBoatOff.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_travel_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home falls through the reset check, which cannot match, to super; only reset returns
        // true directly.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        // Filter actionbar: Reset button action.
        if (id == R.id.filter_actionbar_reset) {
            resetFilters();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears every mode and sets the date back to now, then refreshes the date text and the groups
     * so the screen matches the new state.
     */
    private void resetFilters() {
        busSelected = false;
        boatSelected = false;
        railwaySelected = false;
        subwaySelected = false;
        calendar = Calendar.getInstance();
        filterDate.setText(DateFormat.getDateInstance().format(calendar.getTime()));
        updateFilterViews();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the soft keyboard hidden each time the screen comes back to the foreground.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {

        // Closes the screen and plays the back enter/leave animations instead of the default
        // transition.
        finish();

        overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave);
    }

    /**
     * Returns this activity typed as AppCompatActivity, for code that needs it in that form.
     */
    final AppCompatActivity getActivity() {
        return this;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // The keys and types here match what onCreate reads back, the date being stored as a
        // serialized Date, so renaming either side breaks restoration.
        savedInstanceState.putSerializable("date", calendar.getTime());
        savedInstanceState.putBoolean("tipo_bus", busSelected);
        savedInstanceState.putBoolean("tipo_railway", railwaySelected);
        savedInstanceState.putBoolean("tipo_subway", subwaySelected);
        savedInstanceState.putBoolean("tipo_boat", boatSelected);
    }
}
