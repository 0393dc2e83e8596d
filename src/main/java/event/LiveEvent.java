package event;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData for events a screen reacts to, rather than state it shows.
 */
public class LiveEvent<T> extends MutableLiveData<T> {
}
