// Stand-in for play-services-basement's support lifecycle fragment (an obfuscated internal with no
// public name): the lifecycle state it has reached and the state it saved, read by LifecycleStateTask.
package app.play.client;

import android.os.Bundle;

final class LifecycleStateHolder {
  int state;
  Bundle savedState;

  static int getState(LifecycleStateHolder holder) {
    return holder.state;
  }

  static Bundle getSavedState(LifecycleStateHolder holder) {
    return holder.savedState;
  }
}
