package ch.tchat.nearbystop.activity;

class NewTravelUpdateRunnable implements Runnable {
    final NewTravelUpdateTask runnable;

    NewTravelUpdateRunnable(NewTravelUpdateTask runnable) {
        this.runnable = runnable;
    }

    /**
     * Executes on the UI thread and scrolls to the current hour with true.
     */
    @Override
    public void run() {
        runnable.activity.scrollToCurrentHour(true);
    }
}
