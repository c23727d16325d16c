/*
 * Callbacks for a player view being attached, its time changing, and being reset.
 */
package app.ixdetro;

import android.view.View;

public interface PlayerViewListener {

  void onViewAttached(View view);

  void onTimeChanged(int pos, int dur);

  void onViewReset();
}
