/*
 * Holds the activity it was created for. onChanged ignores every value, so registering this
 * observer changes nothing on screen.
 */
package listeners;

import androidx.lifecycle.Observer;

import in.sytatra.htmlreader.MainActivity2;

/**
 * The observer that MainActivity2 registers on AppViewModel.state. Nothing in this version of the
 * app sets that state, so it has nothing to act on and does nothing.
 */
public final class AppStateObserver implements Observer<Object> {
    public final MainActivity2 activity;

    public AppStateObserver(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object state) {
    }
}
