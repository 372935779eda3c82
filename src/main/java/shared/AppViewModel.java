package shared;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The main screen's state; nothing posts to it yet. */
public final class AppViewModel extends ViewModel {
    public final MutableLiveData<Object> state = new MutableLiveData<>();
}
