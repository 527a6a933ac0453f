/*
 * Posts a NewTravelUpdateRunnable to the UI thread, so this task can be run from any thread.
 */
package ch.tchat.nearbystop.activity;

class NewTravelUpdateTask implements Runnable {
    final NewTravelActivity activity;

    NewTravelUpdateTask(NewTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new NewTravelUpdateRunnable(this));
    }
}
