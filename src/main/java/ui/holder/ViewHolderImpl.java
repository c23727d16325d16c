/*
 * Implements ViewHolder over one item view held by weak reference, caching children found by id in
 * a SparseArray. Every by-id method goes through findViewById, which checks the cache first, then
 * searches the item view and caches the hit unless it is a ViewStub. Setters act only when the
 * found view exists and has the needed type; otherwise they skip it, mostly with a debug log. All
 * of them return this for chaining. initViews must run before any lookup succeeds; the view-taking
 * constructor calls it, and destroy returns the holder to the state the no-argument constructor
 * leaves.
 */
package ui.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.audio3.Logger2;
import app.audio3.Utils;

import java.lang.ref.WeakReference;

public class ViewHolderImpl implements ViewHolder {

  private static final String TAG = "b";

  /**
   * Weak, so the holder does not keep the item view alive; once that view is collected, ids not
   * already in viewCache resolve to null.
   */
  public WeakReference<View> rootViewRef;
  /**
   * Maps view id to child view; filled by findViewById, cacheView and addView, trimmed by
   * removeView and emptied by destroy.
   */
  public SparseArray<View> viewCache;

  public ViewHolderImpl(View v) {
    initViews(v);
  }

  /**
   * Leaves both fields null, so every lookup returns null until initViews is called.
   */
  public ViewHolderImpl() {

  }

  @Override
  public ViewHolder setImageResource(int viewId, int resId) {
    View view = findViewById(viewId);
    // instanceof is false for null, so a missing id and a view of the wrong type both reach the
    // log branch.
    if (view instanceof ImageView) {
      ((ImageView) view).setImageResource(resId);
    } else {
      Logger2.logDebug(TAG, "setImageResource: invalid view type");
    }
    return this;
  }

  @Override
  public View inflateViewStub(int viewId) {
    View view = findViewById(viewId);
    // After inflation a ViewStub removes itself from its parent, and inflate throws without one,
    // so a stub that was already inflated yields null here.
    if (view instanceof android.view.ViewStub && view.getParent() != null) {
      return ((android.view.ViewStub) view).inflate();
    } else {
      Logger2.logDebug(TAG, "inflateViewStub: invalid view type");
    }
    return null;
  }

  @Override
  public ViewHolder setImageLevel2(int viewId, int level) {
    View view = findViewById(viewId);
    if (view instanceof ImageView) {
      ((ImageView) view).setImageLevel(level);
    } else {
      Logger2.logDebug(TAG, "setImageLevel: invalid view type");
    }
    return this;
  }

  @Override
  public TextView getTextView(int viewId) {
    // The generic result is cast to TextView on return, so a view of another type under this id
    // throws ClassCastException; a missing id returns null.
    return findViewById(viewId);
  }

  @Override
  public ViewHolder setAlpha(int viewId, float alpha) {
    View view = findViewById(viewId);
    if (view != null) {
      view.setAlpha(alpha);
    }
    return this;
  }

  @Override
  public ViewHolder setProgress2(int viewId, int progress) {
    View view = findViewById(viewId);
    // Views other than ProgressBar, and missing ids, are skipped without a log.
    if (view instanceof ProgressBar) {
      ((ProgressBar) view).setProgress(progress);
    }
    return this;
  }

  @Override
  public ViewHolder setBackgroundColor(int viewId, int color) {
    View view = findViewById(viewId);
    if (view != null) {
      view.setBackgroundColor(color);
    } else {
      Logger2.logDebug(TAG, "setBackgroundColor: invalid view type");
    }
    return this;
  }

  @Override
  public boolean isSelected(int viewId) {
    View view = findViewById(viewId);
    if (view != null) {
      return view.isSelected();
    }
    return false;
  }

  @Override
  public ViewHolder setEnabled(int viewId, boolean enabled) {
    View view = findViewById(viewId);
    if (view != null) {
      view.setEnabled(enabled);
    }
    return this;
  }

  @Override
  public ViewHolder setOnTouchListeners(View.OnTouchListener listener, int... ids) {
    int i = 0;
    // A null ids array is treated as empty.
    while (ids != null && i < ids.length) {
      setOnTouchListener(ids[i], listener);
      i++;
    }
    return this;
  }

  /**
   * Replaces the reference and starts a fresh cache, so calling it again rebinds the holder to
   * another item view and forgets every child of the old one.
   */
  public void initViews(View v) {
    rootViewRef = new WeakReference<>(v);
    this.viewCache = new SparseArray<>();
  }

  public int getVisibility(int viewId) {
    View view = findViewById(viewId);
    // A missing view reports GONE, so isVisible is false for it.
    int vis = View.GONE;
    if (view != null) {
      vis = view.getVisibility();
    }
    return vis;
  }

  /**
   * A negative argument keeps that side's margin: setMargins(id, -1, 8, -1, -1) changes only the
   * top margin to 8. Views whose params are not MarginLayoutParams are left unchanged.
   */
  public ViewHolder setMargins(int viewId, int left, int top, int right, int bottom) {
    View view = findViewById(viewId);
    if (view != null) {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      if (params instanceof ViewGroup.MarginLayoutParams) {
        if (left >= 0) {
          ((ViewGroup.MarginLayoutParams) params).leftMargin = left;
        }
        if (top >= 0) {
          ((ViewGroup.MarginLayoutParams) params).topMargin = top;
        }
        if (right >= 0) {
          ((ViewGroup.MarginLayoutParams) params).rightMargin = right;
        }
        if (bottom >= 0) {
          ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottom;
        }
      }
    }
    return this;
  }

  /**
   * Adds each value to the current margin, so a negative value shrinks it: a left margin of 10
   * with left = -4 becomes 6. No side is skipped, unlike setMargins.
   */
  public ViewHolder addMargins(int viewId, int left, int top, int right, int bottom) {
    View view = findViewById(viewId);
    if (view != null) {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      if (params instanceof ViewGroup.MarginLayoutParams) {
        ((ViewGroup.MarginLayoutParams) params).leftMargin += left;
        ((ViewGroup.MarginLayoutParams) params).topMargin += top;
        ((ViewGroup.MarginLayoutParams) params).rightMargin += right;
        ((ViewGroup.MarginLayoutParams) params).bottomMargin += bottom;
      }
    }
    return this;
  }

  public ViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
    View view = findViewById(viewId);
    if (view != null) {
      view.setOnTouchListener(listener);
    }
    return this;
  }

  @Override
  public View getItemView() {
    return Utils.getReferent(rootViewRef);
  }

  @Override
  public ViewHolder setScale(int viewId, float scale) {
    View view = findViewById(viewId);
    if (view != null) {
      view.setScaleX(scale);
      view.setScaleY(scale);
    }
    return this;
  }

  @Override
  public Object getTag(int viewId) {
    View view = findViewById(viewId);
    Object tag = null;
    if (view != null) {
      tag = view.getTag();
    }
    return tag;
  }

  @Override
  public ViewHolder setBackgroundResource(int viewId, int resId) {
    View view = findViewById(viewId);
    if (view != null) {
      view.setBackgroundResource(resId);
    } else {
      Logger2.logDebug(TAG, "setBackgroundResource: invalid view type");
    }
    return this;
  }

  @Override
  public void destroy() {
    // Clearing and nulling both fields puts the holder back in the no-argument state; findViewById
    // returns null until initViews runs again.
    if (rootViewRef != null) {
      rootViewRef.clear();
      rootViewRef = null;
    }
    if (viewCache != null) {
      viewCache.clear();
      viewCache = null;
    }
  }

  @Override
  public ViewHolder setTag(int viewId, Object tag) {
    View view = findViewById(viewId);
    if (view != null) {
      view.setTag(tag);
    }
    return this;
  }

  @Override
  public ViewHolder setTextSize(int viewId, float size) {
    View view = findViewById(viewId);
    if (view instanceof TextView) {
      ((TextView) view).setTextSize(size);
    } else {
      Logger2.logDebug(TAG, "setTextSize: invalid view type");
    }
    return this;
  }

  /**
   * Drops view from the cache, so the next lookup of its id searches the item view again.
   */
  @Override
  public ViewHolder removeView(View view) {
    if (viewCache != null) {
      // indexOfValue searches linearly and compares with ==, and only one matching entry is
      // removed, so a view cached under two ids stays reachable under the other.
      int index = viewCache.indexOfValue(view);
      if (index >= 0) {
        viewCache.removeAt(index);
      }
    }
    return this;
  }

  @Override
  public ViewHolder cacheView(int viewId, View view) {
    // Id 0, a null view, and any call before initViews or after destroy are ignored; an existing
    // entry for the id is replaced.
    if (viewId != 0 && view != null && viewCache != null) {
      viewCache.put(viewId, view);
    }
    return this;
  }

  @Override
  public ViewHolder setActivated(int viewId, boolean activated) {
    View view = findViewById(viewId);
    if (view != null) {
      view.setActivated(activated);
    }
    return this;
  }


  @Override
  public ViewHolder setText(int viewId, CharSequence text) {
    View view = findViewById(viewId);
    if (view instanceof TextView) {
      ((TextView) view).setText(text);
    }
    return this;
  }

  @Override
  public <V extends View> V findViewById(int viewId) {
    View v = null;
    // Order: cache, then the item view's tree. The result is null when the holder is uninitialized
    // or destroyed, when the item view has been collected, or when no view carries the id.
    if (rootViewRef != null && viewCache != null) {
      v = viewCache.get(viewId);
      if (v == null) {
        View rootView = rootViewRef.get();
        if (rootView != null) {
          v = rootView.findViewById(viewId);
          if (v == null) {
            // getResourceName throws for an id that is not a resource, so that case logs the numeric
            // id instead. The lookup runs only when logging is enabled.
            if (Logger2.isLoggingEnabled()) {
              String name;
              try {
                name = rootView.getResources().getResourceName(viewId);
              } catch (Resources.NotFoundException e) {
                name = String.valueOf(viewId);
              }
              Logger2.logWarning(TAG, "getView Id: " + name + " not found!!!");
            }
            return null;
          } else {
            // Stubs stay uncached, so a lookup after inflation searches the tree again instead of
            // returning the detached stub.
            if (v instanceof android.view.ViewStub) {
              Logger2.logInfo(TAG, "ViewStub do not cache");
            } else {
              viewCache.put(viewId, v);
            }
          }
        }
      }
    }
    // Unchecked cast: the type is checked only where the caller uses the result, so a mismatch
    // throws ClassCastException there.
    return (V) v;
  }

  @Override
  public ViewHolder setTextColorResource(int viewId, int colorRes) {
    // Resolves the color through the view's own Context, so its theme applies.
    View view = findViewById(viewId);
    if (view instanceof TextView) {
      ((TextView) view).setTextColor(view.getContext().getColor(colorRes));
    } else {
      Logger2.logDebug(TAG, "setTextColorResource: invalid view type");
    }
    return this;
  }

  @Override
  public ViewHolder setCompoundDrawables(int viewId, int left, int top, int right, int bottom) {
    View view = findViewById(viewId);
    // Each nonzero id is resolved and its drawable is sized to its intrinsic bounds.
    if (view instanceof TextView) {
      ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    } else {
      Logger2.logDebug(TAG, "setCompoundDrawables: invalid view type");
    }
    return this;
  }

  @Override
  public boolean isVisible(int viewId) {
    return getVisibility(viewId) == View.VISIBLE;
  }

  @Override
  public ImageView getImageView(int viewId) {
    return findViewById(viewId);
  }

  @Override
  public ViewHolder setOnClickListeners(View.OnClickListener listener, int... ids) {
    int i = 0;
    while (ids != null && i < ids.length) {
      setOnClickListener(ids[i], listener);
      i++;
    }
    return this;
  }

  @Override
  public ViewHolder setTextResource(int viewId, int resId) {
    View view = findViewById(viewId);
    // A missing string resource is not thrown to the caller; the exception's message becomes the
    // text instead.
    if (view instanceof TextView) {
      try {
        ((TextView) view).setText(resId);
      } catch (Resources.NotFoundException e) {
        ((TextView) view).setText(e.getLocalizedMessage());
      }
    } else {
      Logger2.logDebug(TAG, "setText: invalid view type");
    }
    return this;
  }

  @Override
  public ViewHolder setOnCheckedChangeListeners(
      final CompoundButton.OnCheckedChangeListener listener, int... ids
  ) {
    int i = 0;
    while (ids != null && i < ids.length) {
      int id = ids[i];
      View view = findViewById(id);
      if (view instanceof CompoundButton) {
        ((CompoundButton) view).setOnCheckedChangeListener(listener);
      } else {
        Logger2.logDebug(TAG, "OnCheckedChangeListener: invalid view type" + id);
      }
      i++;
    }
    return this;
  }

  @Override
  public ViewHolder setOnClickListener(int viewId, final View.OnClickListener listener) {
    View view = findViewById(viewId);

    // A missing id is skipped without a log.
    if (view != null) {
      if (view instanceof TextView) {
        view.setClickable(true);
      }
      view.setOnClickListener(listener);
    }
    return this;
  }

  public ViewHolder setVisibility(int viewId, int visibility) {
    View view = findViewById(viewId);
    if (view != null) {
      view.setVisibility(visibility);
    } else {
      Logger2.logDebug(TAG, "setVisibility: invalid view type");
    }
    return this;
  }

  @Override
  public ViewHolder setVisibleDeprecated(int viewId, boolean visibility) {
    // Same mapping as setVisible: true gives VISIBLE, false gives GONE.
    return setVisibility(viewId, (visibility ? View.VISIBLE : View.GONE));
  }

  @Override
  public ViewHolder setVisible(int viewId, boolean visibility) {
    return setVisibility(viewId, (visibility ? View.VISIBLE : View.GONE));
  }

  @Override
  public ViewHolder setImageDrawable2(int viewId, Drawable drawable) {
    View view = findViewById(viewId);
    if (view instanceof ImageView) {
      ((ImageView) view).setImageDrawable(drawable);
    } else {
      Logger2.logDebug(TAG, "setImageDrawable: invalid view type");
    }
    return this;
  }

  @Override
  public ViewHolder setTextColor(int viewId, int color) {
    View view = findViewById(viewId);
    if (view instanceof TextView) {
      ((TextView) view).setTextColor(color);
    } else {
      Logger2.logDebug(TAG, "setTextColor: invalid view type");
    }
    return this;
  }

  @Override
  public ViewHolder setSelected(int viewId, boolean selected) {
    View view = findViewById(viewId);
    // A ConstraintLayout Group is not selected itself; each id it references goes back through
    // this method, so the state reaches the grouped views.
    if (view instanceof Group) {
      int[] ids = ((Group) view).getReferencedIds();
      if (Utils.isNotNull(ids)) {
        for (int id : ids) {
          setSelected(id, selected);
        }
      }
    } else if (view != null) {
      view.setSelected(selected);
    } else {
      Logger2.logDebug(TAG, "setSelected: invalid view type");
    }
    return this;
  }

  @Override
  public ViewHolder setPadding(int viewId, int left, int top, int right, int bottom) {
    // A negative argument keeps that side's current padding: setPadding(id, 16, -1, 16, -1) sets
    // left and right to 16 and keeps top and bottom.
    View view = findViewById(viewId);
    if (view != null) {
      if (left < 0) {
        left = view.getPaddingLeft();
      }
      if (top < 0) {
        top = view.getPaddingTop();
      }
      if (right < 0) {
        right = view.getPaddingRight();
      }
      if (bottom < 0) {
        bottom = view.getPaddingBottom();
      }
      view.setPadding(left, top, right, bottom);
    }
    return this;
  }

  @Override
  public ViewHolder addView(View view) {
    if (view == null) {
      return this;
    }
    // Caches the view under the id it already carries without attaching it to any layout;
    // cacheView ignores it when that id is 0.
    int id = view.getId();
    cacheView(id, view);
    return this;
  }

  @Override
  public ViewHolder setBackground(int viewId, Drawable background) {
    View view = findViewById(viewId);
    if (view != null) {
      view.setBackground(background);
    } else {
      Logger2.logDebug(TAG, "setBackground: invalid view type");
    }
    return this;
  }
}
