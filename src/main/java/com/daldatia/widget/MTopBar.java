/*
 * A ConstraintLayout top bar with three optional regions (left, center, right), each held in a
 * ViewStub that is inflated only when a setter, an attribute or setListener first needs it. The
 * constructor reads styled attributes and passes them through the same chainable setters a caller
 * uses, so a region stays uninflated when none of its attributes is set. The content setters also
 * show the region's container, and the left and right visibility setters keep a container shown
 * while either of its two children is visible. setListener routes clicks to onClick, which
 * dispatches by view id, and onMeasure gives the center title side margins equal to the wider side
 * container.
 */
package com.daldatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvevo.app.kge.R;

import app.audio3.NotchHelper;
import app.audio3.Utils;

/** 顶部工具条，集成的方便自定义的控件实现和组件管理 */
public final class MTopBar extends androidx.constraintlayout.widget.ConstraintLayout
    implements View.OnClickListener {

  /**
   * Each container stays null until its ensure...Inflated method runs, which also fills in that
   * region's child views; several methods test the container for null to tell whether the region
   * exists yet.
   */
  public ConstraintLayout centerContainer;
  public View leftContainer;
  public View rightContainer;
  public TextView centerTitle;
  public TextView leftText;
  public TextView rightTitle;
  public ImageView leftIcon;
  public ImageView rightIcon;

  /**
   * Assigning this field directly wires no click handlers; only setListener attaches onClick to
   * the region views.
   */
  public OnTopBarClickListener listener;

  /**
   * Both flags are read in the constructor and only matter when setListener runs, since that is
   * where the text views get their click handler.
   */
  public boolean rightTextClickable;
  public boolean leftTextClickable;
  public View spacerView;

  public MTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);
    setBackgroundResource(R.drawable.drawable_1_0_background_01);
    final int hPadding = Utils.dpToPx(context, 5.0F);
    setPadding(hPadding, context.getResources().getDimensionPixelSize(R.dimen.top_bar_margin), hPadding, 0);

    // The stubs found by the ensure methods come from this inflate, so it must run before any
    // setter below; the addView override keeps views with the topLeft, topCenter or topRight ids
    // on the bar itself.
    LayoutInflater.from(context).inflate(R.layout.layout_m_top_bar, this, true);

    // Attribute indices are the positions inside R.styleable.MTopBar, so reordering that array
    // silently shifts every read below.
    final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MTopBar);
    final String leftTxt = array.getString(7);
    final String rightTxt = array.getString(14);
    final String centerTxt = array.getString(17);

    final int leftIconResId = array.getResourceId(3, 0);
    final int rightIconResId = array.getResourceId(10, 0);
    final int centerLayoutResId = array.getResourceId(0, 0);
    final int ctVisible = array.getInt(19, 0);

    final int lTxtVisible = array.getInt(9, 0);
    final int lIvVisible = array.getInt(5, 0);
    final int rTxtVisible = array.getInt(16, 0);
    final int rIvVisible = array.getInt(12, 0);

    final int leftIconWidth = array.getDimensionPixelSize(6, 0);
    final int leftIconHeight = array.getDimensionPixelSize(4, 0);
    final int rightIconWidth = array.getDimensionPixelSize(13, 0);
    final int rightIconHeight = array.getDimensionPixelSize(11, 0);
    final int leftTextSize = array.getDimensionPixelSize(8, 0);
    final int rightTextSize = array.getDimensionPixelSize(15, 0);
    final int centerTxtSize = array.getDimensionPixelSize(18, 0);

    leftTextClickable = array.getBoolean(1, false);
    rightTextClickable = array.getBoolean(2, false);
    array.recycle();

    // Each setter ignores 0 or empty input, so an attribute that is absent inflates nothing.
    setLeftIcon(leftIconResId).setLeftIconSize(leftIconWidth, leftIconHeight).setLeftText(leftTxt);
    if (0 != leftTextSize) {
      ensureLeftInflated();
      leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
    }
    // A visibility attribute of 0 means unset and changes nothing; 1 shows the view and any other
    // value hides it, e.g. 2 calls setLeftIconVisible(false).
    if (0 != lIvVisible) {
      setLeftIconVisible(1 == lIvVisible);
    }
    if (0 != lTxtVisible) {
      setLeftTextVisible(1 == lTxtVisible);
    }

    setRightIcon(rightIconResId);
    // Same rule as setLeftIconSize: a dimension of 0 keeps the width or height from the layout.
    if (0 != rightIconWidth || 0 != rightIconHeight) {
      ensureRightInflated();
      final ViewGroup.LayoutParams lp = rightIcon.getLayoutParams();
      if (0 != rightIconWidth) {
        lp.width = rightIconWidth;
      }
      if (0 != rightIconHeight) {
        lp.height = rightIconHeight;
      }
    }
    setRightText(rightTxt);
    if (0 != rightTextSize) {
      ensureRightInflated();
      rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
    }
    if (0 != rIvVisible) {
      setRightIconVisible(1 == rIvVisible);
    }
    if (0 != rTxtVisible) {
      setRightTextVisible(1 == rTxtVisible);
    }

    // A center layout goes through addView, which clears the center container, so it replaces the
    // title set just before.
    setCenterTitle(centerTxt).setCenterTitleTextSize(TypedValue.COMPLEX_UNIT_PX, centerTxtSize).inflateAndAddView(centerLayoutResId);
    if (0 != ctVisible) {
      setCenterTitleVisible(1 == ctVisible);
    }
  }

  /**
   * Like the other content setters, a resource id of 0 is ignored rather than clearing the icon; a
   * real id shows both the icon and its container.
   */
  public MTopBar setLeftIcon(int resId) {
    if (0 != resId) {
      ensureLeftInflated();
      leftIcon.setImageResource(resId);
      leftIcon.setVisibility(VISIBLE);
      leftContainer.setVisibility(VISIBLE);
    }
    return this;
  }

  /**
   * A negative alpha is ignored; with needAnim the icon fades to alphaVal over duration
   * milliseconds, otherwise it changes at once.
   */
  public MTopBar setRightIconAlpha(float alphaVal, boolean needAnim, int duration) {
    if (alphaVal >= 0) {
      ensureRightInflated();
      if (needAnim) {
        rightIcon.animate().alpha(alphaVal).setDuration(duration);
      } else {
        rightIcon.setAlpha(alphaVal);
      }
    }
    return this;
  }

  public MTopBar setRightText(int resId) {
    if (0 != resId) {
      ensureRightInflated();
      rightTitle.setText(resId);
      rightTitle.setVisibility(VISIBLE);
      rightContainer.setVisibility(VISIBLE);
    }
    return this;
  }

  public MTopBar setRightText(CharSequence cs) {
    if (null != cs && cs.length() > 0) {
      ensureRightInflated();
      rightTitle.setText(cs);
      rightTitle.setVisibility(VISIBLE);
      rightContainer.setVisibility(VISIBLE);
    }
    return this;
  }


  public MTopBar setCenterTitle(int resId) {
    if (0 != resId) {
      ensureCenterInflated();
      centerTitle.setText(resId);
      centerTitle.setVisibility(View.VISIBLE);
      centerContainer.setVisibility(View.VISIBLE);
    }
    return this;
  }

  /**
   * A 0 keeps the existing layout dimension, so (48, 0) changes only the width.
   */
  public MTopBar setLeftIconSize(int w, int h) {
    if (w != 0 || h != 0) {
      ensureLeftInflated();
      final ViewGroup.LayoutParams layoutParams = leftIcon.getLayoutParams();
      if (0 != w) {
        layoutParams.width = w;
      }
      if (0 !=h) {
        layoutParams.height = h;
      }
    }
    return this;
  }

  public MTopBar setCenterTitle(CharSequence cs) {
    if (null != cs && cs.length() > 0) {
      ensureCenterInflated();
      centerTitle.setText(cs);
      centerTitle.setVisibility(View.VISIBLE);
      centerContainer.setVisibility(View.VISIBLE);
    }
    return this;
  }

  public MTopBar setCenterTitleAlpha(float alphaVal, boolean needAnim, int duration) {
    if (alphaVal >= 0) {
      ensureCenterInflated();
      if (needAnim) {
        centerTitle.animate().alpha(alphaVal).setDuration(duration);
      } else {
        centerTitle.setAlpha(alphaVal);
      }
    }
    return this;
  }

  public MTopBar setCenterTitleTextSize(int unit, int size) {
    if (0 != size) {
      ensureCenterInflated();
      centerTitle.setTextSize(unit, size);
    }
    return this;
  }

  public MTopBar setLeftIconVisible(boolean visible) {
    // Hiding a region that was never inflated returns early so that it is not inflated just to be
    // hidden; when hiding, the container takes the text's visibility, so it stays visible while
    // the text is VISIBLE and becomes GONE once both are.
    if (!visible && null == leftContainer) {
      return this;
    }
    ensureLeftInflated();

    leftIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    leftContainer.setVisibility(visible ? View.VISIBLE : leftText.getVisibility());
    return this;
  }

  public MTopBar setLeftText(int resId) {
    if (0 != resId) {
      ensureLeftInflated();
      leftText.setText(resId);
      leftText.setVisibility(View.VISIBLE);
      leftContainer.setVisibility(View.VISIBLE);
    }
    return this;
  }

  /**
   * Unlike the resource-id overload, this leaves leftContainer's visibility as it was.
   */
  public MTopBar setLeftText(CharSequence cs) {
    if (null != cs && cs.length() > 0) {
      ensureLeftInflated();
      leftText.setVisibility(View.GONE);
      leftText.setText(cs);
      leftText.setVisibility(View.VISIBLE);
    }
    return this;
  }

  public MTopBar setLeftTextVisible(boolean visible) {
    if (!visible && null == leftContainer) {
      return this;
    }
    ensureLeftInflated();

    leftText.setVisibility(visible ? View.VISIBLE : View.GONE);
    leftContainer.setVisibility(visible ? View.VISIBLE : leftIcon.getVisibility());
    return this;
  }

  /**
   * Views with a region id or the "top_bar_component" tag stay on the bar; any other child
   * replaces everything in the center container, including tvTitle, and makes that container
   * visible.
   */
  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    final int id = child.getId();
    if (id == R.id.topLeft || id == R.id.topCenter || id == R.id.topRight||
        "top_bar_component".equals(child.getTag())) {
      super.addView(child, index, params);
    } else {
      ensureCenterInflated();
      centerContainer.removeAllViews();
      centerContainer.setVisibility(VISIBLE);
      centerContainer.addView(child, index, params);
    }
  }

  public MTopBar setRightIconVisible(boolean visible) {
    if (!visible && null == rightContainer) {
      return this;
    }
    ensureRightInflated();

    rightIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    rightContainer.setVisibility(visible ? View.VISIBLE : rightTitle.getVisibility());
    return this;
  }

  public MTopBar setRightTextVisible(boolean visible) {
    if (!visible && null == rightContainer) {
      return this;
    }
    ensureRightInflated();

    rightTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    rightContainer.setVisibility(visible ? View.VISIBLE : rightIcon.getVisibility());
    return this;
  }

  /**
   * The center container follows the flag directly, not the title's state, so hiding the title
   * also hides a custom center view.
   */
  public MTopBar setCenterTitleVisible(boolean visible) {
    if (!visible && null == centerContainer) {
      return this;
    }
    ensureCenterInflated();

    centerTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    centerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    return this;
  }

  public OnTopBarClickListener getListener() {
    return listener;
  }

  /**
   * The null check makes inflation happen once, because an inflated ViewStub is removed from the
   * hierarchy; onClick identifies the containers by these same stub ids.
   */
  public final void ensureCenterInflated() {
    if (null == centerContainer) {
      centerContainer = (ConstraintLayout) ((ViewStub) findViewById(R.id.topCenter)).inflate();
      centerTitle = centerContainer.findViewById(R.id.tvTitle);
    }
  }

  public final void ensureLeftInflated() {
    if (null == leftContainer) {
      leftContainer = ((ViewStub) findViewById(R.id.topLeft)).inflate();
      leftIcon = leftContainer.findViewById(R.id.ivLeft);
      leftText = leftContainer.findViewById(R.id.tvLeft);
    }
  }

  public final void ensureRightInflated() {
    if (null == rightContainer) {
      rightContainer = ((ViewStub) findViewById(R.id.topRight)).inflate();
      rightTitle = rightContainer.findViewById(R.id.tvRight);
      rightIcon = rightContainer.findViewById(R.id.ivRight);
    }
  }

  /**
   * The height is set from NotchHelper's top inset before NotchHelper applies its top padding to
   * the bar.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    final ViewGroup.LayoutParams lp = getLayoutParams();
    lp.height = NotchHelper.INSTANCE.getTopInset(getContext());
    setLayoutParams(lp);
    NotchHelper.INSTANCE.applyTopPadding(this);
  }

  /**
   * Container clicks and text clicks arrive with different ids, and text ids are only seen when
   * the matching clickable flag was set before setListener.
   */
  @Override
  public void onClick(View v) {
    if (null == listener) {
      return;
    }
    final int id = v.getId();
    if (id == R.id.topLeft) {
      listener.onLeftClick(v);
    } else if (id == R.id.topRight) {
      listener.onRightClick(v);
    } else if (id == R.id.topCenter) {
      listener.onCenterClick(v);
    } else if (id == R.id.tvLeft) {
      listener.onLeftTextClick(v);
    } else if (id == R.id.tvRight) {
      listener.onRightTextClick(v);
    }
  }

  /**
   * Runs after super so the side containers' measured widths are current; with left 40px and right
   * 96px both title margins become 96px, keeping the text centered over the full bar.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (null == centerContainer) {
      return;
    }
    // A custom center layout removes tvTitle, so the lookup returns null and no margins are set.
    final View tvTitle = centerContainer.findViewById(R.id.tvTitle);
    if (null == tvTitle) {
      return;
    }
    int sidePad = 0;
    if (null != leftContainer) {
      sidePad = Math.max(leftContainer.getMeasuredWidth(), sidePad);
    }
    if (null != rightContainer) {
      sidePad = Math.max(rightContainer.getMeasuredWidth(), sidePad);
    }

    final ViewGroup.MarginLayoutParams margin = (MarginLayoutParams) tvTitle.getLayoutParams();
    // Layout params are reset only when they differ, since setLayoutParams requests another layout
    // and would otherwise repeat on every pass.
    if (margin.leftMargin != sidePad || margin.rightMargin != sidePad) {
      margin.leftMargin = margin.rightMargin = sidePad;
      tvTitle.setLayoutParams(margin);
    }
  }

  /**
   * Clearing with null inflates all three regions just to remove their handlers.
   */
  public MTopBar setListener(OnTopBarClickListener listener) {
    this.listener = listener;
    if (null == listener) {
      ensureLeftInflated();
      ensureCenterInflated();
      ensureRightInflated();

      leftContainer.setOnClickListener(null);
      rightContainer.setOnClickListener(null);
      centerContainer.setOnClickListener(null);

      leftText.setOnClickListener(null);
      rightTitle.setOnClickListener(null);
    } else {
      // The left container is wired for every listener; leftText only if the leftTextClickable
      // attribute was set.
      ensureLeftInflated();
      leftContainer.setOnClickListener(this);
      if (leftTextClickable) {
        leftText.setOnClickListener(this);
      }

      // The right container is wired for every listener; rightTitle only if rightTextClickable
      // was set.
      ensureRightInflated();
      rightContainer.setOnClickListener(this);
      if (rightTextClickable) {
        rightTitle.setOnClickListener(this);
      }
  
      // Adapters make onCenterClick a final no-op, so the center container gets no click handler
      // for them.
      if (!(this.listener instanceof TopBarClickAdapter)) {
        ensureCenterInflated();
        centerContainer.setOnClickListener(this);
      }
    }
    return this;
  }

  public MTopBar setRightIcon(int resId) {
    if (0 != resId) {
      ensureRightInflated();
      rightIcon.setImageResource(resId);
      rightIcon.setVisibility(VISIBLE);
      rightContainer.setVisibility(VISIBLE);
    }
    return this;
  }

  /**
   * Returns null for 0; the bar is passed as parent only to build layout params, then addView
   * decides where the view lands, normally the center container.
   */
  public View inflateAndAddView(final int layoutResId) {
    if (0 == layoutResId) {
      return null;
    }
    final View view = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
    addView(view);
    return view;
  }

  /**
   * Base for listeners that ignore center clicks; text callbacks default to empty, and subclasses
   * still implement the left and right container clicks.
   */
  public static abstract class TopBarClickAdapter implements OnTopBarClickListener {

    @Override
    public final void onCenterClick(final View view) {}

    @Override
    public void onLeftTextClick(final View view) {}

    @Override
    public void onRightTextClick(final View view) {}
  }

  /**
   * Left container clicks are fixed to a no-op, leaving only onRightClick to implement.
   */
  public static abstract class LeftClickAdapter extends TopBarClickAdapter {
    @Override
    public final void onLeftClick(final View view) {}
  }

  /**
   * Right container clicks are fixed to a no-op, leaving only onLeftClick to implement.
   */
  public static abstract class RightClickAdapter extends TopBarClickAdapter {
    @Override
    public final void onRightClick(final View view) {}
  }

  /**
   * Container callbacks receive the container view; the text callbacks receive the text view and
   * fire only for texts wired through the clickable flags.
   */
  public interface OnTopBarClickListener {

    void onLeftClick(final View view);

    void onRightClick(final View view);

    void onCenterClick(final View view);

    void onLeftTextClick(final View view);

    void onRightTextClick(final View view);
  }
}
