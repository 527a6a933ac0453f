/*
 * Runnable that calls onListScrolled on the travel screen each time it is posted and run.
 */
package ch.tchat.nearbystop.activity;

class NewTravelLoadRunnable implements Runnable {
    final NewTravelActivity activity;

    NewTravelLoadRunnable(NewTravelActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.onListScrolled();
    }
}
