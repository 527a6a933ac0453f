/*
 * Waits five seconds on a background thread, then hides the NewTravelActivity progress indicator
 * on the UI thread.
 */
package ch.tchat.nearbystop.activity;

import android.os.AsyncTask;

class NewTravelDelayTask extends AsyncTask<Void, Void, Void> {
    final NewTravelActivity activity;

    NewTravelDelayTask(NewTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // An interrupt only cuts the wait short. The stack trace is printed and doInBackground
            // still returns normally.
            Thread.sleep(5000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onDelayFinished(result);
    }

    /**
     * Separate hook called from onPostExecute, so a subclass can change what happens when the
     * delay ends.
     */
    protected void onDelayFinished(Void result) {
        activity.hideProgress();
    }
}
