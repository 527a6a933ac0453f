/*
 * Shows one stationboard entry passed in through the launching intent: a header naming the line,
 * the from and to stations, departure time, delay, platform, operator and a list of stops.
 * onCreate binds the views, reads the Stationboard from the "passList" extra, fills the fixed
 * fields and computes the remaining minutes once. Between onResume and onPause a Timer runs an
 * ArriveRefreshTask every ten seconds. startRefresh and stopRefresh are paired so that each pause
 * cancels the timer the previous resume started.
 */
package ch.tchat.nearbystop.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.opendata.api.Stationboard;
import ch.opendata.api.Stop;
import ch.tchat.nearbystop.R;
import ch.tchat.nearbystop.UiUtils;
import ch.tchat.nearbystop.adapter.StopAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ArriveActivity extends AppCompatActivity {

    @Bind(R.id.arrive_info_start)
    TextView arriveInfoStart;
    @Bind(R.id.arrive_info_stop)
    TextView arriveInfoStop;
    @Bind(R.id.arrive_delay)
    TextView arriveDelay;
    @Bind(R.id.arrive_time)
    TextView arriveTime;
    @Bind(R.id.arrive_direction)
    ImageView arriveDirection;
    @Bind(R.id.arrive_minutes)
    TextView arriveMinutes;
    @Bind(R.id.arrive_cat)
    TextView arriveCat;
    @Bind(R.id.arrive_cat_img)
    ImageView arriveCatImg;
    @Bind(R.id.arrive_platform)
    TextView arrivePlatform;
    @Bind(R.id.arrive_operator)
    TextView arriveOperator;
    @Bind(R.id.checkBoxFT)
    CheckBox checkBoxFT;
    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbar_actionbar;
    @Bind(R.id.listViewArrive)
    ListView listViewArrive;

    private TimerTask refreshTask;
    private Timer refreshTimer;

    /**
     * Replaced in onCreate by the deserialized copy from the intent; the initial empty instance
     * only fills the field until then.
     */
    public Stationboard stationboard =  new Stationboard();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrive);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry a Stationboard under "passList"; the rest of onCreate
        // reads stationboard and its stop without null checks.
        stationboard = (Stationboard) extras.getSerializable("passList");

        // Put the connection in the header
        String stopName = stationboard.isBus()
                ? stationboard.number
                : stationboard.category + " " + stationboard.number;
        // The title built above shows only the number for buses; other categories prefix it, e.g.
        // category "IC" and number "5" give "IC 5".
        UiUtils.setupToolbar(this, toolbar_actionbar, stopName, true);

        StopAdapter adapter = new StopAdapter(this, stationboard.passList);
        listViewArrive.setAdapter(adapter);
        adapter.setOnItemClickListener(new ArriveStopListener(this));

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // The last entry of passList is shown as the destination, so passList must hold at least
        // one stop or get(size()-1) throws.
        Stop lastStop = stationboard.passList.get(stationboard.passList.size()-1);


        arriveInfoStart.setText(getString(R.string.arrive_activity_header_from) + " " + stationboard.stop.station.name);
        arriveInfoStop.setText(getString(R.string.arrive_activity_header_to) + " " + lastStop.station.name);

        // Only a positive delay is shown, e.g. a delay of 3 reads "+3'"; zero or negative hides
        // the view entirely.
        if(stationboard.stop.delay > 0){
            arriveDelay.setText("+" + stationboard.stop.delay + "'");
        }else{
            arriveDelay.setVisibility(View.GONE);
        }

        // Shows the scheduled departure in 24-hour form; the delay is not added here but shown
        // separately.
        arriveTime.setText(sdf.format(stationboard.stop.departure));
        arriveCat.setText(stationboard.category);
        arrivePlatform.setText(stationboard.stop.platform);
        arriveOperator.setText(stationboard.operator);

        arriveDirection.setImageResource(stationboard.getDirectionImgResource(false));
        arriveDirection.setAlpha(0.4f);

        // Categories starting with "NF" show the extra category image; all others hide it.
        if (stationboard.category.startsWith("NF")) {
            arriveCatImg.setVisibility(View.VISIBLE);
        } else {
            arriveCatImg.setVisibility(View.GONE);
        }

        updateArrivalMinutes();
    }

    /**
     * Minutes left until departure, counting only a positive delay. Example: departure 10:00,
     * delay 3 (turned into 180000 ms), now 09:50, so 13 minutes are left and the text reads "13
     * min.". toMinutes truncates, so 59 seconds left gives 0 and "--", as does any time already
     * past; more than 59 minutes shows "> 59 min.".
     */
    final void updateArrivalMinutes(){
        int delayAdjust = 0;
        if(stationboard.stop.delay > 0){
            delayAdjust = stationboard.stop.delay * 60 * 1000;
        }
        Date diffDate = new Date(stationboard.stop.departure.getTime() + delayAdjust);
        Date currentDate = new Date();

        long diff = diffDate.getTime() -  currentDate.getTime();
        long diffMinutes  = TimeUnit.MILLISECONDS.toMinutes(diff);

        if(diffMinutes <= 0){
            arriveMinutes.setText("--");
        }else if(diffMinutes > 59){
            arriveMinutes.setText("> 59 min.");
        }else{
            arriveMinutes.setText(diffMinutes + " min.");
        }
    }

    final void onStopChanged(Stop update){
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Refreshing starts on every resume and is stopped in onPause, so no timer runs while the
        // screen is in the background.
        startRefresh();

    }

    @Override
    public void onPause(){
        super.onPause();
        stopRefresh();
    }

    /**
     * A cancelled TimerTask or Timer cannot be scheduled again, so both references are dropped and
     * startRefresh builds new ones.
     */
    private void stopRefresh() {
        if (refreshTask!=null){
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer!=null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void startRefresh() {
        refreshTask = new ArriveRefreshTask(this);
        refreshTimer = new Timer();
        // The first run is immediate (delay 0), then every 10000 ms at a fixed rate, on the
        // Timer's own thread rather than the UI thread.
        refreshTimer.scheduleAtFixedRate(refreshTask, 0 , 10000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Every item is reported as handled, though only the home item does anything.
        return true;
    }
    @Override
    public void onBackPressed() {
        // Closes the screen with a custom left-in/right-away transition instead of the default
        // one.
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_away);
    }
}
