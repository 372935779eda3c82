package app.work.runnable;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import logging.WorkLogger;

/**
 * Helper used to enable or disable application components.
 */
public abstract class PackageManagerHelper {

    public static final String TAG = WorkLogger.tagFor("PackageManagerHelper");

    /**
     * Enables or disables the given component.
     *
     * @param context   An accessor to system wide services and information about the app
     * @param klazz     The component class to enable or disable
     * @param isEnabled {@code true} if this component is to be enabled; {@code false} if disabled
     */
    public static void setComponentEnabled(Context context, Class<?> klazz, boolean isEnabled) {
        // Any exception from the lookup or the state change is logged at debug level and
        // swallowed, so callers get no failure signal.
        try {
            PackageManager packageManager = context.getPackageManager();
            // Built from this context's package, so klazz must be a component declared by this
            // app.
            ComponentName componentName = new ComponentName(context, klazz.getName());
            int newState = isEnabled
                    ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

            // DONT_KILL_APP keeps the app process alive while the component state changes.
            packageManager.setComponentEnabledSetting(
                    componentName,
                    newState,
                    PackageManager.DONT_KILL_APP);

            WorkLogger.get().debug(
                    TAG,
                    String.format(
                            "%s %s",
                            klazz.getName(),
                            (isEnabled ? "enabled" : "disabled")));
        } catch (Exception exception) {
            WorkLogger.get().debug(
                    TAG,
                    String.format(
                            "%s could not be %s",
                            klazz.getName(),
                            (isEnabled ? "enabled" : "disabled")),
                    exception);
        }
    }
}
