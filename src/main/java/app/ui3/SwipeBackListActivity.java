/*
 * List-screen version of swipe-back. Unlike SwipeBackActivity it always creates the helper in
 * onCreate and attaches it in onPostCreate. findViewById also searches the helper's layout when
 * the delegate lookup finds nothing.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.swipeback.SwipeBackActivityHelper;

public class SwipeBackListActivity extends BaseListActivity {

  public SwipeBackActivityHelper swipeBackLayout;

  @Override
  public <T extends View> T findViewById(int id) {
    // Delegate lookup first, then the helper's layout if a helper exists.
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

    swipeBackLayout = new SwipeBackActivityHelper(this);
    swipeBackLayout.onActivityCreate();
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // There is no null check here; this relies on onCreate having created the helper, so a
    // subclass must call super.onCreate.
    swipeBackLayout.swipeBackLayout.attachToActivity(swipeBackLayout.activity);
  }

}
