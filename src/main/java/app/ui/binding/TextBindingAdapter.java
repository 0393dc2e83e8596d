package app.ui.binding;

import android.widget.TextView;

/**
 * Text setter of the data bindings: sets the text only when it differs, so an unchanged value
 * does not reset the view's selection or layout.
 */
public abstract class TextBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }
}
