/*
 * A subclass of the shared base task; constructing it creates a Handler bound to the main thread's
 * looper.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

public class MainLooperTask extends callbacks.BaseTask
{
    public MainLooperTask(ComponentBinding bindingFactory)
    {
        new Handler(Looper.getMainLooper());
    }
}
