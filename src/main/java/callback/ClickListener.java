/*
 * Adapts View.OnClickListener to a handler that also receives the source id fixed at construction,
 * so one handler can serve several views.
 */
package callback;

import android.view.View;

/**
 * Click callback of the data bindings: forwards a view click to its handler with the source id the
 * binding gave it.
 */
public final class ClickListener implements View.OnClickListener {

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }

    private final ClickHandler handler;
    private final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }
}
