package app.ui.transition;

import android.graphics.RectF;

/**
 * Receives the current rectangle together with its progress value.
 */
public interface RectProgressListener {
  void onRectProgress(RectF currentRect, float progress);
}
