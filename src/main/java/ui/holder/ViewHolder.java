package ui.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-item view access by view id. Setters return the holder so calls can be chained.
 */
public interface ViewHolder {

  ImageView getImageView(int viewId);

  TextView getTextView(int viewId);

  Object getTag(int viewId);

  boolean isVisible(int viewId);

  boolean isSelected(int viewId);

  /**
   * Releases the root view and the view cache. Lookups after this return null.
   */
  void destroy();

  View getItemView();

  <V extends View> V findViewById(int viewId);

  /**
   * Inflates the ViewStub with this id and returns the inflated view, or null when the view is not
   * a ViewStub that is still attached.
   */
  View inflateViewStub(int viewId);

  ViewHolder setText2(int viewId, CharSequence text);

  /** setText2 under the name most of its callers use. */
  default ViewHolder setText(int viewId, CharSequence text) {
    return setText2(viewId, text);
  }

  ViewHolder setTextSize2(int viewId, float size);

  /** The text size in scaled pixels, as setTextSize2. */
  default ViewHolder setTextSize(int viewId, float size) {
    return setTextSize2(viewId, size);
  }

  /** The text of a string resource, as setTextResource. */
  default ViewHolder setText(int viewId, int resId) {
    return setTextResource(viewId, resId);
  }

  ViewHolder setTextColor2(int viewId, int color);

  ViewHolder setVisibility(int viewId, int visibility);

  @Deprecated
  ViewHolder setVisibleDeprecated(int viewId, boolean visibility);

  ViewHolder setVisible(int viewId, boolean visibility);

  ViewHolder setBackgroundResource(int viewId, int resId);

  ViewHolder setBackground(int viewId, Drawable background);

  ViewHolder setBackgroundColor(int viewId, int color);

  ViewHolder setTextResource(int viewId, int resId);

  /** setTextResource under the name its callers use. */
  default ViewHolder setTextRes(int viewId, int resId) {
    return setTextResource(viewId, resId);
  }

  ViewHolder setScale(int viewId, float scale);

  ViewHolder setOnClickListeners(View.OnClickListener listener, int... ids);

  /** setOnClickListeners in the form its callers use. */
  default ViewHolder setOnClickListener(View.OnClickListener listener, int... ids) {
    return setOnClickListeners(listener, ids);
  }

  ViewHolder setOnTouchListeners(View.OnTouchListener listener, int... ids);

  ViewHolder setOnClickListener(int viewId, View.OnClickListener listener);

  ViewHolder setOnCheckedChangeListeners(CompoundButton.OnCheckedChangeListener listener, int... ids);

  ViewHolder setSelected(int viewId, boolean selected);

  ViewHolder setActivated(int viewId, boolean activated);

  ViewHolder setEnabled(int viewId, boolean enabled);

  /** Checks or unchecks the checkable view (a CheckBox, a Switch...) under viewId. */
  default ViewHolder setChecked(int viewId, boolean checked) {
    ((android.widget.Checkable) findViewById(viewId)).setChecked(checked);
    return this;
  }

  ViewHolder addView(View view);

  ViewHolder setPadding(int viewId, int left, int top, int right, int bottom);

  ViewHolder setImageResource2(int viewId, int resId);

  /** setImageResource2 under the name its callers use. */
  default ViewHolder setImageResource(int viewId, int resId) {
    return setImageResource2(viewId, resId);
  }

  ViewHolder setImageDrawable2(int viewId, Drawable background);

  ViewHolder setImageLevel2(int viewId, int level);

  ViewHolder setProgress2(int viewId, int progress);

  ViewHolder setAlpha(int viewId, float alpha);

  ViewHolder setTag(int viewId, Object tag);

  ViewHolder setTextColorResource(int viewId, int textColorResId);

  /**
   * Registers a view under an id so later lookups skip the tree search.
   */
  ViewHolder cacheView(int viewId, View view);

  ViewHolder removeView(View view);

  /** The lookups and setters under the names the MVP pages and dialogs call them by. */
  default <V extends View> V findView(int viewId) {
    return findViewById(viewId);
  }

  default TextView findTextView(int viewId) {
    return getTextView(viewId);
  }

  default ImageView findImageView(int viewId) {
    return getImageView(viewId);
  }

  /** The root view, as getRootView/getContentView. */
  default View getRootView() {
    return getItemView();
  }

  default View getContentView() {
    return getItemView();
  }

  default ViewHolder setViewVisible(int viewId, boolean visible) {
    return setVisible(viewId, visible);
  }

  default ViewHolder setViewVisibility(int viewId, int visibility) {
    return setVisibility(viewId, visibility);
  }

  default ViewHolder setViewEnabled(int viewId, boolean enabled) {
    return setEnabled(viewId, enabled);
  }

  default ViewHolder setTextColor(int viewId, int color) {
    return setTextColor2(viewId, color);
  }

  default ViewHolder setClickListeners(View.OnClickListener listener, int... ids) {
    return setOnClickListeners(listener, ids);
  }
}
