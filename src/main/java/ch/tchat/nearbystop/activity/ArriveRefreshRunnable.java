/*
 * Asks the ArriveActivity held by the timer task to recompute its arrival minutes whenever this is
 * run.
 */
package ch.tchat.nearbystop.activity;

class ArriveRefreshRunnable implements Runnable {
    final ArriveRefreshTask timerTask;

    ArriveRefreshRunnable(ArriveRefreshTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.activity.updateArrivalMinutes();
    }
}
