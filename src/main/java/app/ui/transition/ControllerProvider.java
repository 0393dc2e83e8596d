package app.ui.transition;

import com.alexvasilkov.gestures.GestureController;

/**
 * Implemented by anything that can hand out its GestureController.
 */
public interface ControllerProvider {
  GestureController getController();
}
