/*
 * Holds one CreationExtras reference that the activity sets and clears; isInvalid reports whether
 * one is held.
 */
package managers;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Keeps the activity's view-model creation extras between its creation and its destruction.
 */
public final class SavedStateHandleHolder {

    private CreationExtras extras;

    /** True while no extras have been set, or after {@link #clear()}. */
    public boolean isInvalid() {
        return extras == null;
    }

    public void setExtras(CreationExtras extras) {
        this.extras = extras;
    }

    public void clear() {
        extras = null;
    }
}
