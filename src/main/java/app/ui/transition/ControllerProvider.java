package app.ui.transition;

import controller.ViewController;

/**
 * Implemented by anything that can hand out its ViewController.
 */
public interface ControllerProvider {
  ViewController getController();
}
