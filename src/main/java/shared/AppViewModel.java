/*
 * Its single LiveData starts with no value and lasts as long as the ViewModel does, across
 * configuration changes.
 */
package shared;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * MainActivity2's app-wide state, observed by listeners.AppStateObserver. No code of this version
 * of the app sets a value on it, so that observer is never called.
 */
public final class AppViewModel extends ViewModel {
    public final MutableLiveData<Object> state = new MutableLiveData<>();
}
