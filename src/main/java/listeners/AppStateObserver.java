package listeners;

import androidx.lifecycle.Observer;

import in.sytatra.htmlreader.MainActivity2;

/** Observes AppViewModel.state for MainActivity2; the state carries nothing to act on yet. */
public final class AppStateObserver implements Observer<Object> {
    public final MainActivity2 activity;

    public AppStateObserver(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object state) {
    }
}
