/*
 * Wraps each observer so it fires only while a value is pending. setValue raises the flag, and the
 * first wrapped observer to see the change clears it with compareAndSet.
 */
package event;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each value once: an observer that starts later, e.g. after a rotation, does not get an
 * event it already handled.
 */
public class SingleLiveEvent<T> extends LiveEvent<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            // With several observers, only the first one notified receives the value; the rest
            // find the flag already cleared.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}
