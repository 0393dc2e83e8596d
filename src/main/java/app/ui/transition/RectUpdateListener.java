/*
 * Callback that receives the current rectangle each time it changes.
 */
package app.ui.transition;

import android.graphics.RectF;

public interface RectUpdateListener {
  void onRectChanged(RectF currentRect);
}
