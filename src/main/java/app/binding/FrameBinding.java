/*
 * Wraps a view that must itself be a FrameLayout, exposing it as both root and content; bind is
 * the only way to construct one.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public final class FrameBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final android.widget.FrameLayout content;

    private FrameBinding(@NonNull android.widget.FrameLayout rootView
        , @NonNull android.widget.FrameLayout content
    ) {
        this.rootView = rootView;
        this.content = content;
    }

    @NonNull
    public static FrameBinding bind(@NonNull View rootView) {

        // @NonNull is not enforced at runtime, so null is rejected here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // content is the root itself, so a non-FrameLayout root throws ClassCastException.
        android.widget.FrameLayout content = (android.widget.FrameLayout) rootView;

        return new FrameBinding((android.widget.FrameLayout) rootView, content);
    }


}
