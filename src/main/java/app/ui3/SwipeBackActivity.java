/*
 * Adds swipe-back to BaseActivity screens through a SwipeBackActivityHelper that is created in
 * onCreate and attached in onPostCreate. The helper is created only when supportsSwipeBack()
 * returns false, which happens for every activity that is not a KuroActivity. findViewById falls
 * back to the helper's layout when the normal lookup finds nothing.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.swipeback.SwipeBackActivityHelper;

import com.daldatia.page.kuro.KuroActivity;

public class SwipeBackActivity extends BaseActivity {

  public SwipeBackActivityHelper swipeBackLayout;

  public boolean supportsSwipeBack() {
    return this instanceof KuroActivity;
  }

  public void setSwipeEnabled(boolean enable) {
    if (swipeBackLayout != null) {
      swipeBackLayout.swipeBackLayout.setEnableGesture(enable);
    } else {
      // Throws whenever no helper exists: for KuroActivity subclasses, or before onCreate has run.
      throw new RuntimeException("SwipeBackLayout was force shutdown, see isForceShutdownSwipeBack");
    }
  }

  @Override
  public <T extends View> T findViewById(int id) {
    // The AppCompat delegate is searched first; the helper's layout is searched only when that
    // returns null.
    View view = getDelegate().findViewById(id);
    if (view == null) {
      if (swipeBackLayout != null) {
        FrameLayout swipeBackLayoutContent = swipeBackLayout.swipeBackLayout;
        if (swipeBackLayoutContent != null) {
          view = swipeBackLayoutContent.findViewById(id);
        }
      }
    }
    return (T) view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (!supportsSwipeBack()) {
      swipeBackLayout = new SwipeBackActivityHelper(this);
      swipeBackLayout.onActivityCreate();
    }
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    if (swipeBackLayout != null) {
      // Attached after the whole onCreate chain has run; skipped when no helper was created.
      swipeBackLayout.swipeBackLayout.attachToActivity(swipeBackLayout.activity);
    }
  }
}
