// Stand-in for play-services-basement's lifecycle fragment (an obfuscated internal with no public
// name): the lifecycle state it has reached and the state it saved, read by LifecycleRestoreTask.
package app.play.client;

import android.os.Bundle;

final class LifecycleFragment {
  int state;
  Bundle savedState;

  static int getState(LifecycleFragment fragment) {
    return fragment.state;
  }

  static Bundle getSavedState(LifecycleFragment fragment) {
    return fragment.savedState;
  }
}
