/*
 * Calls scrollToCurrentHour(true) on the activity of the NewTravelUpdateTask that posted this to
 * the UI thread.
 */
package ch.tchat.nearbystop.activity;

class NewTravelUpdateRunnable implements Runnable {
    final NewTravelUpdateTask updateTask;

    NewTravelUpdateRunnable(NewTravelUpdateTask updateTask) {
        this.updateTask = updateTask;
    }

    @Override
    public void run() {
        updateTask.activity.scrollToCurrentHour(true);
    }
}
