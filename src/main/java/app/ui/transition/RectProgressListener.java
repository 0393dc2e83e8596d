package app.ui.transition;

import android.graphics.RectF;

/**
 * Receives the current rectangle together with its rotation angle in degrees.
 */
public interface RectProgressListener {
  void onRectProgress(RectF currentRect, float rotation);
}
