package app.ui.transition;

import animation.PositionAnimator;

/**
 * Implemented by anything that can hand out its PositionAnimator.
 */
public interface PositionAnimatorProvider {
  PositionAnimator getPositionAnimator();
}
