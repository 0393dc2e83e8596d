/*
 * Data binding helpers for the checked state of a CompoundButton.
 */
package app.ui.binding;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

public abstract class CompoundButtonBinding {

    public static void setChecked(CompoundButton iCompoundButton,
            boolean z) {
        // Skips the write when the button already has this state, so binding an unchanged value
        // does nothing.
        if (iCompoundButton.isChecked() != z) {
            iCompoundButton.setChecked(z);
        }
    }

    public static void setListeners(CompoundButton button,
                                                final CompoundButton.OnCheckedChangeListener listener, InverseBindingListener attrChanged) {
        // With no attrChanged, the given listener is set directly, and a null listener clears the
        // existing one.
        if (attrChanged == null) {
            button.setOnCheckedChangeListener(listener);
        } else {
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton,
                        boolean z) {
                    if (listener != null) {
                        listener.onCheckedChanged(compoundButton, z);
                    }
                    // The caller's listener runs first, then attrChanged tells two-way binding to
                    // read the new checked state.
                    attrChanged.onChange();
                }
            });
        }
    }
}
