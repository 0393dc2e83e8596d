/*
 * Observer that is told of an int state change and is handed a Bundle when state is saved.
 */
package app.play.client;

import android.os.Bundle;

public interface LifecycleObserver {

  void onStateChanged(int state);

  void onStateSaved(Bundle b);

}
