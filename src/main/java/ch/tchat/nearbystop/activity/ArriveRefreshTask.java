/*
 * Timer callback that moves each arrival-minute refresh onto the UI thread, because a TimerTask
 * runs on the Timer's own background thread.
 */
package ch.tchat.nearbystop.activity;

import java.util.TimerTask;

class ArriveRefreshTask extends TimerTask {
    final ArriveActivity activity;

    ArriveRefreshTask(ArriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(
                new ArriveRefreshRunnable(this)
        );
    }
}
