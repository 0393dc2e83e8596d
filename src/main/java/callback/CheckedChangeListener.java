/*
 * Adapts CompoundButton's checked-change callback to a listener that also receives an int source
 * id. One listener can then serve several check boxes and tell them apart by that id.
 */
package callback;

import android.widget.CompoundButton;

/**
 * Checked-change callback of the data bindings: forwards a check box change to its listener with
 * the source id the binding gave it.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public interface Listener {
        void onCheckedChanged(int sourceId, CompoundButton button, boolean checked);
    }

    private final Listener listener;
    private final int sourceId;

    public CheckedChangeListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The listener from the constructor is called without a null check, so it must not be
        // null.
        listener.onCheckedChanged(sourceId, button, checked);
    }
}
