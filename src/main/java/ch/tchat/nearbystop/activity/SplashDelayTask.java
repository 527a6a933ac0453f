/*
 * Five-second fallback timer for the splash screen. It sleeps off the UI thread, then opens the
 * travel screen, unless a lookup callback cancelled it first.
 */
package ch.tchat.nearbystop.activity;

import android.os.AsyncTask;

class SplashDelayTask extends AsyncTask<Void, Void, Void> {
    final SplashActivity activity;

    SplashDelayTask(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Before doing anything at all
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // cancel(true) interrupts this sleep, and a cancelled AsyncTask skips onPostExecute,
            // so it does not navigate.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onDelayDone(result);
    }

    protected void onDelayDone(Void result) {
        // Open the default
        activity.openTravelActivity();
    }
}
