package app.startup;

/**
 * Built per check with the manager and activity it acts on; the result is handled only through e,
 * which casts it to q6.l_2.
 */
public final class UpdateAvailableListener implements y6.b_2 {
    public final q6.b_2 appUpdateManager;
    public final StartupActivity activity;

    public UpdateAvailableListener(q6.b_2 appUpdateManager, StartupActivity activity) {
        this.appUpdateManager = appUpdateManager;
        this.activity = activity;
    }

    @Override
    public final void e(Object result) {
        q6.b_2 appUpdateManager = this.appUpdateManager;
        StartupActivity activity = this.activity;
        q6.l_2 appUpdateInfo = (q6.l_2) result;
        // start the update flow when an update is available
        if (appUpdateInfo.c == 2) {
            appUpdateManager.b(appUpdateInfo, 1, activity, 933);
        }
    }

}
