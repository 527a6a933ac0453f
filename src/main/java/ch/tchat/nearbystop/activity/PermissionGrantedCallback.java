package ch.tchat.nearbystop.activity;

class PermissionGrantedCallback extends com.github.kayvannj.permission_utils.a {
    final SplashActivity activity;

    PermissionGrantedCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * The delay task is started before the lookup because every lookup outcome cancels delayTask.
     */
    @Override
    protected void a() {
        activity.delayTask = new SplashDelayTask(activity).execute();
        activity.startLocationLookup();
    }
}
