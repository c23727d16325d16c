/*
 * Declares operations on child views of one item view, each addressed by view id: readers for a
 * view's text, image, tag, visibility and selection, and setters for text, colors, images,
 * visibility, padding, listeners and state. Every setter returns the holder, so calls chain. In
 * ViewHolderImpl, cacheView, addView and removeView edit the id-to-view cache that lookups consult
 * first, and destroy empties the holder.
 */
package ui.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

public interface ViewHolder {

  ImageView getImageView(int viewId);

  TextView getTextView(int viewId);

  Object getTag(int viewId);

  boolean isVisible(int viewId);

  boolean isSelected(int viewId);

  /**
   * After this, ViewHolderImpl resolves no id, so readers return null or false and setters do
   * nothing.
   */
  void destroy();

  View getItemView();

  <V extends View> V findViewById(int viewId);

  /**
   * ViewHolderImpl returns null unless the id names a ViewStub still attached to a parent.
   */
  View inflateViewStub(int viewId);

  ViewHolder setText(int viewId, CharSequence text);

  ViewHolder setTextSize(int viewId, float size);

  ViewHolder setTextColor(int viewId, int color);

  ViewHolder setVisibility(int viewId, int visibility);

  @Deprecated
  ViewHolder setVisibleDeprecated(int viewId, boolean visibility);

  /**
   * Maps true to VISIBLE and false to GONE, never INVISIBLE; call setVisibility for INVISIBLE.
   */
  ViewHolder setVisible(int viewId, boolean visibility);

  ViewHolder setBackgroundResource(int viewId, int resId);

  ViewHolder setBackground(int viewId, Drawable background);

  ViewHolder setBackgroundColor(int viewId, int color);

  ViewHolder setTextResource(int viewId, int resId);

  ViewHolder setScale(int viewId, float scale);

  ViewHolder setOnClickListeners(View.OnClickListener listener, int... ids);

  ViewHolder setOnTouchListeners(View.OnTouchListener listener, int... ids);

  ViewHolder setOnClickListener(int viewId, View.OnClickListener listener);

  ViewHolder setOnCheckedChangeListeners(CompoundButton.OnCheckedChangeListener listener, int... ids);

  ViewHolder setSelected(int viewId, boolean selected);

  ViewHolder setActivated(int viewId, boolean activated);

  ViewHolder setEnabled(int viewId, boolean enabled);

  /** Checks or unchecks the checkable view (a CheckBox, a Switch...) under viewId. */
  default ViewHolder setChecked(int viewId, boolean checked) {
    ((android.widget.Checkable) findViewById(viewId)).setChecked(checked);
    // The view must be Checkable: another type makes the cast throw, and a missing id makes the
    // call throw.
    return this;
  }

  ViewHolder addView(View view);

  ViewHolder setPadding(int viewId, int left, int top, int right, int bottom);

  ViewHolder setImageResource(int viewId, int resId);

  ViewHolder setImageDrawable2(int viewId, Drawable background);

  ViewHolder setImageLevel2(int viewId, int level);

  ViewHolder setProgress2(int viewId, int progress);

  ViewHolder setAlpha(int viewId, float alpha);

  ViewHolder setTag(int viewId, Object tag);

  ViewHolder setTextColorResource(int viewId, int textColorResId);

  /** The text view's drawables around its text, as resource ids (0 for none). */
  ViewHolder setCompoundDrawables(int viewId, int left, int top, int right, int bottom);

  ViewHolder cacheView(int viewId, View view);

  ViewHolder removeView(View view);
}
