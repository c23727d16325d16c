/*
 * Runs a task chosen by kind once it is posted. Kind 0 measures the height of the room_cl1 view in
 * the activity behind a RoomControl fragment and passes that height to a callback.
 */
package app.live.room2;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function1;

// Shared runnable; kind selects which targets and task are used. (The library tasks R8 had
// merged into it stand in MergedLibraryTasks.)
public final class RoomTaskRunner implements Runnable {
  /**
   * Only 0 is handled; any other kind makes run() do nothing.
   */
  public final int kind;
  public final Object target;
  public final Object payload;

  public RoomTaskRunner(final Object target, final Object payload, final int n) {
    this.kind = n;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        final Function1 function1 = (Function1) target;
        final RoomControl roomControl = (RoomControl) payload;
        Fragment fragment;
        if (roomControl instanceof Fragment) {
          fragment = (Fragment) roomControl;
        }
        else {
          fragment = null;
        }
        int height;
        Activity activity;
        View view;
        // Height falls back to 0 when the control is not a Fragment, the fragment has no activity,
        // or the view is missing, so in kind 0 the callback always receives a value.
        if (fragment != null && (activity = fragment.getActivity()) != null
            && (view = activity.findViewById(R.id.room_cl1)) != null) {
          height = view.getHeight();
        }
        else {
          height = 0;
        }
        function1.invoke(height);
        return;
      }
    }
  }
}
