/*
 * Builds the bottom tab bar from an inflated layout, sends taps on its five tab areas to a
 * listener, and restyles the tabs for the selected tab and for an immersive, transparent mode. The
 * constructor inflates the views, routes every tab's clicks to onClick, and starts badge updates
 * through NoticeManager. setType stores the selected tab in the static currType and calls
 * applyImmersiveState, which sets icon drawable levels, text colours and background alpha, hides
 * the floating view and posts the state to RecommendViewModel. The tag views are static, so
 * showMessageTag can reach the latest bar without holding an instance.
 */
package com.lorvevo.app.kge.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.account.AccountBindingManager;
import app.ads.AssetLedger;
import app.player4.FloatCloseController;
import app.notice.NoticeManager;
import app.online.OnlinePlayerManager;

import com.daldatia.page.home.recommend.RecommendViewModel;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import gift.UserProfile;


import java.util.Objects;

public class BottomNavigationBar extends LinearLayout implements View.OnClickListener {

  public Context         context;

  /**
   * Tab ids used by setType, findTabLayout and the selectTab calls in onClick.
   */
  public static final int NAV_ARENA = 1;
  public static final int NAV_HOME = 2;
  public static final int NAV_ME = 3;

  public static final int NAV_COMMUNITY = 6;
  public static final int NAV_MESSAGE = 7;

  /**
   * Static, so every bar shares one selected tab; it starts at NAV_ARENA and is read by
   * applyImmersiveState to pick the focused tab and by onClick to tell selectTab whether the
   * tapped tab is already current.
   */
  public static int currType = 1;
  /**
   * Last value given to setImmersive(boolean); setType honours it only when the new type is
   * NAV_HOME.
   */
  public boolean          immersive;

  public ImageView           homeIcon = null;
  public RoundImageViewWithShadow   ksongIcon = null;
  public ImageView           communityIcon = null;
  public ImageView           meIcon = null;
  public ImageView           messageIcon = null;
  public TextView            homeText = null;
  public TextView            communityText = null;
  public TextView            meText = null;
  public TextView            messageText = null;
  public View                shadowView;
  public BottomBarClickListener barClickListener = null;

  /**
   * Static so showMessageTag needs no instance; each newly built bar overwrites them with its own
   * views.
   */
  public static ImageView    meTagView;
  public static ImageView    communityTagView;
  public static ImageView    messageTagView;

  /**
   * Unselected and selected text colours for the non-immersive look, read from resources in the
   * constructor.
   */
  public int                 normalColor;
  public int                 focusColor;
  public View                bottomLayout;

  public BottomNavigationBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;

    // ViewGroups skip onDraw by default; this makes the onDraw override run.
    setWillNotDraw(false);

    normalColor = this.getContext().getColor(R.color.nav_bar_tab_black);
    focusColor = this.getContext().getColor(R.color.nav_bar_tab_focus_black);

    LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View controlsView = layoutInflater.inflate(R.layout.bottom_navigation_bar, null);
    // The view was inflated with no parent, so its layout params are set here; weight 1 lets it
    // take the bar's remaining space.
    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
    controlsView.setLayoutParams(layoutParams);

    homeIcon = (ImageView) controlsView.findViewById(R.id.homeIV);
    ksongIcon = (RoundImageViewWithShadow) controlsView.findViewById(R.id.ksongIV);

    communityIcon = (ImageView)controlsView.findViewById(R.id.communityIV);
    meIcon = (ImageView) controlsView.findViewById(R.id.meIV);
    messageIcon = (ImageView) controlsView.findViewById(R.id.messageIV);

    homeText = (TextView) controlsView.findViewById(R.id.homeTV);
    communityText = (TextView) controlsView.findViewById(R.id.communityTV);
    meText = (TextView) controlsView.findViewById(R.id.meTV);
    messageText = (TextView) controlsView.findViewById(R.id.messageTV);

    View homeLayout = controlsView.findViewById(R.id.homeLayout);
    View ksongLayout = controlsView.findViewById(R.id.ksongLayout);
    View communityLayout = controlsView.findViewById(R.id.communityLayout);
    View meLayout = controlsView.findViewById(R.id.meLayout);
    View messageLayout = controlsView.findViewById(R.id.messageLayout);

    // All five tab areas share this view's onClick, which tells them apart by id.
    homeLayout.setOnClickListener(this);
    ksongLayout.setOnClickListener(this);
    communityLayout.setOnClickListener(this);
    meLayout.setOnClickListener(this);
    messageLayout.setOnClickListener(this);

    communityTagView = controlsView.findViewById(R.id.communityTagIV);

    meTagView = controlsView.findViewById(R.id.meTagIV);
    messageTagView = controlsView.findViewById(R.id.messageTagIV);

    shadowView = controlsView.findViewById(R.id.navigationShadow);
    bottomLayout = controlsView.findViewById(R.id.bottom_layout);

    // Creates the notice store if nothing has set it yet, so the profile lookup below always has a
    // store to read.
    NoticeManager noticeManager = NoticeManager.getInstance();
    if (noticeManager.store == null) {
      noticeManager.store = new AssetLedger(4);
    }

    // With a profile for the logged-in id, message 1 is sent when followCount is above 0 and
    // message 2 otherwise; with no profile nothing is sent.
    UserProfile userProfile = noticeManager.store.getUserProfile(AccountBindingManager.getInstance().getLoginId());
    if (userProfile != null) {
      if (userProfile.followCount > 0) {
        noticeManager.handler.sendEmptyMessage(1);
      } else {
        noticeManager.handler.sendEmptyMessage(2);
      }
    }
    NoticeManager.getInstance().updateGreetBadge();

    addView(controlsView);
  }

    /**
     * Shows the message badge on the most recently built bar; does nothing if no bar has been
     * built yet.
     */
    public static void showMessageTag() {
        if (messageTagView != null) {
            messageTagView.setVisibility(VISIBLE);
        }
    }

  // 获取当前导航栏状态
  public static int getCurrType() {
    return currType;
  }

  /**
   * Returns the view for a tab id, or null for any other id; for NAV_ARENA it returns the icon,
   * while the other tabs return their whole layout.
   */
  public View findTabLayout(int index) {
    switch (index) {
      case NAV_ARENA:
        return this.findViewById(R.id.ksongIV);
      case NAV_HOME:
        return this.findViewById(R.id.homeLayout);
      case NAV_ME:
        return this.findViewById(R.id.meLayout);
      case NAV_COMMUNITY:
        return this.findViewById(R.id.communityLayout);
      case NAV_MESSAGE:
        return this.findViewById(R.id.messageLayout);
      default:
        return null;
    }
  }

  /**
   * Restyles only when the flag changes, so repeated calls with the same value do nothing; unlike
   * setType, it applies the flag whatever tab is current.
   */
  public void setImmersive(boolean immersive) {
    if (this.immersive == immersive) {
      return;
    }
    this.immersive = immersive;

    // 更新导航栏的外观
    applyImmersiveState(immersive);
  }

  /**
   * The immersive look is used only when the flag is set and the new type is 2 (NAV_HOME); for
   * example immersive=true then setType(NAV_ME) gives the normal look with Me focused.
   */
  public void setType(final int type) {
    currType = type;

    applyImmersiveState(this.immersive && 2 == type);
  }

  /**
   * Each icon's drawable gets level 2 when immersive, 0 for the current tab and 1 otherwise; with
   * currType NAV_HOME and not immersive, homeIcon gets 0 and the other four get 1. Texts all turn
   * white when immersive; otherwise the current tab's text gets focusColor and the rest
   * normalColor, and the centre icon has no text.
   */
  public final void applyImmersiveState(boolean immersive) {
    // 导航栏背景颜色透明度
    this.setImmersive(immersive ? 0x00 : 0xFF);

    ksongIcon.getDrawable()
        .setLevel(immersive ? 0x02 : (currType == NAV_ARENA ? 0x00 : 0x01));
    // The centre icon is also put in immersive mode when the shadow is hidden, the same rule
    // setShadowVisible applies.
    ksongIcon.setImmersive(immersive || shadowView.getVisibility() != View.VISIBLE);

    homeIcon.getDrawable()
        .setLevel(immersive ? 0x02 : (currType == NAV_HOME ? 0x00 : 0x01));

    meIcon.getDrawable()
        .setLevel(immersive ? 0x02 : (currType == NAV_ME ? 0x00 : 0x01));

    messageIcon.getDrawable()
        .setLevel(immersive ? 0x02 : (currType == NAV_MESSAGE ? 0x00 : 0x01));

    communityIcon.getDrawable()
        .setLevel(immersive ? 0x02 : (currType == NAV_COMMUNITY ? 0x00 : 0x01));

    // 当导航栏处于沉浸式时，文字和图标都统一显示白色
    if (immersive) {
      meText.setTextColor(Color.WHITE);
      homeText.setTextColor(Color.WHITE);
      messageText.setTextColor(Color.WHITE);
      communityText.setTextColor(Color.WHITE);
    } else {
      if (currType == NAV_HOME) {
        homeText.setTextColor(focusColor);
      } else {
        homeText.setTextColor(normalColor);
      }
      if (currType == NAV_ME) {
        meText.setTextColor(focusColor);
      } else {
        meText.setTextColor(normalColor);
      }
      if (currType == NAV_MESSAGE) {
        messageText.setTextColor(focusColor);
      } else {
        messageText.setTextColor(normalColor);
      }
      if (currType == NAV_COMMUNITY) {
        communityText.setTextColor(focusColor);
      } else {
        communityText.setTextColor(normalColor);
      }
    }

    // A missing timerHelper throws NullPointerException here; the floating view is only hidden on
    // entering immersive mode and never shown again by this method.
    FloatCloseController floatController = OnlinePlayerManager.getInstance().timerHelper;
    Objects.requireNonNull(floatController);
    if (immersive) {
      floatController.hideFloatView();
    }

    // Only a MutableLiveData can be posted to, so any other LiveData or null is skipped; postValue
    // hands the value to the main thread later.
    LiveData<Boolean> isEmptyLiveData = RecommendViewModel.isEmptyLiveData;
    MutableLiveData<Boolean> mutableLiveData;
    if (isEmptyLiveData instanceof MutableLiveData) {
      mutableLiveData = ((MutableLiveData<Boolean>) isEmptyLiveData);
    } else {
      mutableLiveData = null;
    }

    if (mutableLiveData != null) {
      mutableLiveData.postValue(immersive);
    }
  }

  /**
   * INVISIBLE keeps the shadow's space in the layout; the centre icon is immersive when the bar is
   * or when the shadow is hidden.
   */
  public void setShadowVisible(boolean visible) {
    shadowView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    ksongIcon.setImmersive(immersive || !(visible));
  }

  @Override
  public void onClick(View v) {
    // Taps before a listener is set are ignored; the listener must be a HomeActivity, since each
    // branch casts it to one.
    if (barClickListener == null) {
      return;
    }
    // The second argument tells selectTab whether the tapped tab is already current, e.g. tapping
    // Home while currType is NAV_HOME passes true.
    if (v.getId() == R.id.ksongLayout) {
      ((HomeActivity)barClickListener).selectTab(NAV_ARENA, currType == NAV_ARENA);
    } else {
      if (v.getId() == R.id.homeLayout) {
        ((HomeActivity)barClickListener).selectTab(NAV_HOME, currType == NAV_HOME);
      } else if (v.getId() == R.id.meLayout) {
        ((HomeActivity)barClickListener).selectTab(NAV_ME, currType == NAV_ME);
      } else if (v.getId() == R.id.communityLayout) {
        ((HomeActivity)barClickListener).selectTab(NAV_COMMUNITY, currType == NAV_COMMUNITY);
      } else if (v.getId() == R.id.messageLayout) {
        ((HomeActivity)barClickListener).selectTab(NAV_MESSAGE, currType == NAV_MESSAGE);
      }
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  /**
   * Shares its name with setImmersive(boolean) but only sets the background alpha, 0 to 255, of
   * the shadow and the bottom layout.
   */
  public void setImmersive(int alpha) {
    // mutate(): a colour's drawables share one state, so the bar's white would fade every white
    // background drawn after it (the comment sheet's, the recommend menu's) along with the bar.
    shadowView.getBackground().mutate()
        .setAlpha(alpha);
    bottomLayout.getBackground().mutate().setAlpha(alpha);
  }

  public void setOnBottomBarClickListener(BottomBarClickListener barClickListener) {
    this.barClickListener = barClickListener;
  }
}
