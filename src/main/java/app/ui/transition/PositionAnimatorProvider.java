package app.ui.transition;

import com.alexvasilkov.gestures.animation.ViewPositionAnimator;

/**
 * Implemented by anything that can hand out its ViewPositionAnimator.
 */
public interface PositionAnimatorProvider {
  ViewPositionAnimator getPositionAnimator();
}
