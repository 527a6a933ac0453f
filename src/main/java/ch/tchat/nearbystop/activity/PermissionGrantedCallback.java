/*
 * Runs when the location permission is granted. It starts the splash timer, stored on the activity
 * so callbacks can cancel it, and then the location lookup.
 */
package ch.tchat.nearbystop.activity;

import com.github.kayvannj.permission_utils.Func;

class PermissionGrantedCallback extends Func {
    final SplashActivity activity;

    PermissionGrantedCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void call() {
        activity.delayTask = new SplashDelayTask(activity).execute();
        activity.startLocationLookup();
    }
}
