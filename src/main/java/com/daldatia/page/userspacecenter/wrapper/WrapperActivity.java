/*
 * Shows a user's space page, which may be the signed-in user's own page. The activity reads the
 * user id from its intent, hosts a UserSpaceCenterFragment, asks the presenter for the profile and
 * reacts to the presenter's callbacks for follow, unfollow, blacklist and chat. Follow, chat and
 * menu actions run through LoginUtil.invokeAfterLogin before any presenter call. Follow and
 * blacklist changes are sent through BalanceWatcher with code 101, and onBroadcast applies
 * matching broadcasts to the follow button. loadUser runs from both onCreate and onNewIntent, and
 * clears the click listeners that only showUserInfo restores.
 */
package com.daldatia.page.userspacecenter.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import adapter.BroadcastCallback;

import app.account.AccountBindingManager;
import app.ads.ActivityHolder;
import app.audio3.BlockGuard;
import app.audio3.LoginUtil;
import app.audio3.Toaster;
import app.callback.CountCallback;
import app.chat2.ChatManager;
import app.chorus.UserProfile;
import app.chorus.UserProfile3;
import app.data.ItemSpec;
import app.dialog3.ActionSheet;
import app.dialog3.ReportController;
import app.util.DialogUtils;
import app.util.KuroAppUtils;

import com.daldatia.page.message.msg.MsgContentActivity;
import com.daldatia.page.userspacecenter.UserSpaceCenterFragment;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

import balance.BalanceWatcher;

import java.util.ArrayList;
import java.util.Stack;

import app.chatmodel.ChatRelation;

public class WrapperActivity extends WrapperInterface.WrapperView
    implements View.OnClickListener, BroadcastCallback, CountCallback,UserSpaceCenterFragment.ScrollProgressListener {
  /**
   * Means no caller asked for a result; setResultUserInfo sets a result only when requestCode
   * differs from this.
   */
  public static final int DEFAULT_CODE = 0;
  /**
   * Id of the shown user, taken from the "user_id" extra; it is 0 when the extra is absent.
   */
  public int userId;
  /**
   * Profile from the presenter. It is null until showUserInfo runs and is reset to null by every
   * loadUser, so onClick, onBroadcast and the menu ignore input while it is null.
   */
  public UserProfile userInfo;
  /**
   * Taken from the "request_code" extra on each loadUser.
   */
  public int requestCode = DEFAULT_CODE;
  /**
   * Ensures the BalanceWatcher delegate is attached at most once per instance, even though
   * loadUser runs again for every new intent.
   */
  public boolean statisticsRegistered;
  /**
   * Created on the first report action with the user id current at that time, then reused.
   */
  public ReportController reportHelper;
  /**
   * True when the login id equals the shown id. In that case the bottom bar is hidden and
   * onBroadcast ignores updates.
   */
  public boolean isSelf;

  /**
   * Low memory means more than six activities on the holder's stack and less than 6 MiB free in
   * the current heap; a null stack counts as zero activities. For example, 7 activities with 5.9
   * MiB free returns true and shows a toast.
   */
  public static boolean isMemoryLow(Context context) {
    Stack<?> activities = (Stack<?>) ActivityHolder.getInstance().activityStack;
    final int countAct = activities == null ? 0 : activities.size();
    // Integer division truncates: 6,291,455 free bytes, one byte under 6 MiB, yields 5.
    final int freeMB = (int) (Runtime.getRuntime().freeMemory() / 1048576L);
    // many open pages while little free heap is left
    if (countAct > 6 && freeMB < 6) {
        Toaster.showFailure(context, R.string.app_memory_warning);
      return true;
    }
    return false;
  }

  /**
   * Opens the user space page unless memory is low.
   * @param context context
   * @param userId user id
   */
  public static void start(Context context, int userId) {
    if (isMemoryLow(context)) return;

    Intent intent = new Intent(context, WrapperActivity.class);
    intent.putExtra("user_id", userId);
    context.startActivity(intent);
  }

  /**
   * Runs after the presenter reports a successful removal. It clears the cached flag so the menu
   * offers "add" again, clears the chat relation flag and sends follow status 0.
   */
  @Override public void onRemoveBlacklistSuccess() {
    if (userInfo != null) {
      userInfo.mInBlackList = 0;
    }
    ChatManager.getInstance().setRelationFlag5(AccountBindingManager.getInstance().getLoginId(),
        String.valueOf(userId), false);
    Toaster.showSuccess(this, R.string.remove_blacklist_succ);
    notifyFollowChanged(0);
  }

  @Override public void showUserInfo(UserProfile userInfo) {
    this.userInfo = userInfo;
    // The boolean from BlockGuard selects the path. On false, only the fragment's name label is
    // set and the listeners stay cleared. On true, the full profile is bound and the buttons are
    // re-enabled.
    boolean hasAction = BlockGuard.INSTANCE.checkBlackList(
            BlockGuard.BlockType.HOME_PAGE, userInfo,
            this, this, this, new ActivityFinisher(this));

    if (!hasAction) {
      // only the name in the fragment header is updated
      String name = userInfo.mUserNickname;
      final Fragment fragment = getSupportFragmentManager().findFragmentByTag(UserSpaceCenterFragment.class.getName());
      if (fragment instanceof UserSpaceCenterFragment) {
        ((UserSpaceCenterFragment) fragment).setViewText(R.id.user_name_tv, name);
      }
      return;
    }
    // Only on this path do the top bar title, the fragment binding and the follow button receive
    // the profile.
    getTopBar().setCenterTitle(userInfo.mUserNickname);

    final Fragment frag = getSupportFragmentManager().findFragmentByTag(UserSpaceCenterFragment.class.getName());
    if (frag instanceof UserSpaceCenterFragment) {
      ((UserSpaceCenterFragment) frag).bindUserInfo(userInfo);
    }

    // updateFollowStatus writes into userInfo, so it must run after the field is assigned above.
    updateFollowStatus(userInfo.mFollowStatus);
    // These listeners were removed in loadUser and are restored only here, so both buttons do
    // nothing until a profile passes the check.
    viewDelegate.setOnClickListener(R.id.attention_ll, this);
    viewDelegate.setOnClickListener(R.id.chat_ll, this);
  }

  /**
   * Fills the relation from the loaded profile and opens the message page with request code 400.
   * onActivityResult reads that page's result back to refresh the blacklist flag.
   */
  @Override public void openChat(ChatRelation relation) {
    relation.setNickname(userInfo.mUserNickname);
    relation.setUserId(String.valueOf(userInfo.mUserId));
    relation.setHeadUrl(userInfo.mHeadAddress);

    relation.setRelationType(2);
    relation.setStatus(0);
    relation.setSource(0);

    // The profile id is compared as a string with the login id; chatting with oneself shows an
    // error instead.
    if (!relation.getUserId().equals(AccountBindingManager.getInstance().getLoginId())) {
      Intent intent = new Intent(this, MsgContentActivity.class);
      intent.putExtra("INTENT_RELATION_INFO", relation);
      intent.putExtra("INTENT_RES_TYPE", 4);
      // REORDER_TO_FRONT brings an already running message activity forward instead of stacking a
      // new instance.
      intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      startActivityForResult(intent, 400);
    } else {
      Toaster.showError(this, R.string.msg_no_of_self);
    }
  }

  @Override public void onFollowSuccess() {
    Toaster.showSuccess(this, R.string.home_attent_succ);
    notifyFollowChanged(1);
  }

  @Override public int getBaseLayoutId() {
    return R.layout.layout_mvp_base_2;
  }

  /**
   * Sends code 101 with the status and the user id as a string, the same values onBroadcast
   * matches. The follow successes never call updateFollowStatus directly, so the button changes
   * only through a matching broadcast or a fresh showUserInfo.
   */
  public final void notifyFollowChanged(int status) {
      BalanceWatcher.send(this, 101, status, String.valueOf(userId), null);
  }

  @Override public void onAddBlacklistSuccess() {
    if (userInfo != null) {
      userInfo.mInBlackList = 1;
    }
    ChatManager.getInstance().setRelationFlag5(AccountBindingManager.getInstance().getLoginId(),
        String.valueOf(userId), true);
    Toaster.showSuccess(this, R.string.add_blacklist_succ);
    notifyFollowChanged(0);
  }

  @Override public void onCancelFollowSuccess() {
    Toaster.showSuccess(this, R.string.cancel_attent_succ);
    notifyFollowChanged(0);
  }

  /**
   * Returns the id, avatar url and nickname only to callers that passed a non-zero request_code.
   * It runs before finish because a result set after finishing does not reach the caller.
   */
  public final void setResultUserInfo() {
    if (requestCode != DEFAULT_CODE && userInfo != null) {
      Intent data = new Intent();
      UserProfile3 userProfile3 = new UserProfile3();
      userProfile3.user_id = String.valueOf(userInfo.mUserId);
      userProfile3.head_url = userInfo.mHeadAddress;
      userProfile3.nick_name = userInfo.mUserNickname;
      data.putExtra("user_info", userProfile3);
      setResult(RESULT_OK, data);
    }
  }

  /**
   * Resets the page for the current intent and must run after setIntent. It clears the listeners
   * and userInfo so stale actions are ignored, configures the bars for self or other, starts the
   * profile request and replaces the fragment.
   */
  public final void loadUser() {
    requestCode = getIntent().getIntExtra("request_code", DEFAULT_CODE);
    viewDelegate.setOnClickListener(R.id.attention_ll, null);
    viewDelegate.setOnClickListener(R.id.chat_ll, null);
    userInfo = null;
    userId = getIntent().getIntExtra("user_id", 0);
    String loginId = AccountBindingManager.getInstance().getLoginId();
    // A null login id means no one is signed in, so the page is treated as another user's page.
    isSelf = loginId != null && loginId.equals(String.valueOf(userId));
    if(isSelf){
      viewDelegate.setVisibility(R.id.bottom_bar,View.GONE);
      MTopBar bar = getTopBar();
      bar.setRightIconVisible(false);
      // On one's own page, the top bar only offers going back, without returning a result.
      bar.setListener(new MTopBar.RightClickAdapter(){

        @Override public void onLeftClick(View leftView) {
          finish();
        }
      });
    }else {
      viewDelegate.setVisibility(R.id.bottom_bar,View.VISIBLE);
      MTopBar bar = getTopBar();
      bar.setRightIconVisible(true);
      bar.setListener(new MTopBar.TopBarClickAdapter() {

        // Builds the action sheet from the cached mInBlackList: report (10), plus remove from
        // blacklist (9) when the flag is 1, otherwise add to blacklist (8). onCount handles these
        // same ids.
        @Override public void onRightClick(View rightView) {
          if (userInfo != null) {
            ArrayList<ItemSpec> items = new ArrayList<>();
           String userId =  AccountBindingManager.getInstance().getLoginId();
           // If the login has become this user since loadUser, the sheet is shown with no items.
           if(!String.valueOf(WrapperActivity.this.userId).equals(userId)){
            items.add(new ItemSpec(10, getString(R.string.msg_menu_report)));
            if (userInfo != null && 1 == userInfo.mInBlackList) {
              items.add(new ItemSpec(9, getString(R.string.msg_menu_cancel_black)));
            } else {
              items.add(new ItemSpec(8, getString(R.string.msg_menu_add_black)));
            }
          }
            ActionSheet actionSheet = new ActionSheet(WrapperActivity.this, WrapperActivity.this);
            actionSheet.setItems(items);
            actionSheet.dialog.show();
          }
        }

        @Override public void onLeftClick(View leftView) {
          setResultUserInfo();
          finish();
        }
      });

      // Only pages for other users attach the delegate, and the flag stops a later intent from
      // attaching a second one.
      if (!statisticsRegistered) {
        attachDelegate(new BalanceWatcher(), this);
        statisticsRegistered = true;
      }
    }

    // The result arrives in showUserInfo, which finds the fragment by tag, so the tag used in
    // replace below must stay the class name.
    getPresenter4().loadUserInfo(String.valueOf(userId));

    int id =
        getIntent().getIntExtra("user_id", 0);
    Bundle args = new Bundle();
    args.putInt("user_id", id);
    UserSpaceCenterFragment fragment = new UserSpaceCenterFragment<>();
    fragment.setArguments(args);
    fragment.scrollListener = this;
    FragmentManager fragmentManager = getSupportFragmentManager();
    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.content_fl, fragment, UserSpaceCenterFragment.class.getName());
    // commitAllowingStateLoss lets the replace go through from onNewIntent after state was saved,
    // but the transaction is lost if the activity is later restored.
    transaction.commitAllowingStateLoss();
  }

  /**
   * Requires a non-null userInfo, which both callers ensure.
   */
  public final void updateFollowStatus(int status) {
    userInfo.mFollowStatus = status;
    // Status 1 with mFollowEachOther 1 gives attention_2, and status 1 alone gives attention_1;
    // any other status gives attention_0 and the normal icon. For example, status 1 with mutual 0
    // shows attention_1 and the pressed icon.
    int resId = 1 == status ? R.string.attention_1 : R.string.attention_0;
    if (1 == status) {
      resId = 1 == userInfo.mFollowEachOther ? R.string.attention_2 : R.string.attention_1;
    }
    setTextOfView(R.id.attention_tv, getString(resId));
    userInfo.mFollowStatus = status;
    int srcId = 1 == status ? R.drawable.bt_guanzhu_press : R.drawable.bt_guanzhu_normal;
    viewDelegate.setImageResource(R.id.attention_iv, srcId);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_space_center);
    setTitle(null);
    getTopBar().setLeftIconVisible(true);
    // Alpha 0 makes the top bar background and title fully transparent before any scroll.
    onScrollProgress(0.0F);
    loadUser();
  }

  @Override public void onNewIntent(Intent intent) {
    if (getLifecycleListener() != null) {
      getLifecycleListener().onActivityNewIntent(this);
    }
    // setIntent must come first, since loadUser reads user_id and request_code through
    // getIntent().
    setIntent(intent);
    loadUser();
  }

  /**
   * Maps menu ids to the value passed last to invokeAfterLogin: 8 becomes 14, 10 becomes 13, and
   * others become 0. Id 6168 returns without any action. After login, acting on oneself shows a
   * warning.
   */
  @Override public void onCount(int actionId) {
    int statId = 0;
    switch (actionId) {
      case 8:
        statId = 14;
        break;
      case 10:
        statId = 13;
        break;
      case 6168:
        return;
    }

    LoginUtil.LoginCallback callback = new LoginUtil.LoginCallback() {

      @Override public void onLoggedIn() {
        String userId = AccountBindingManager.getInstance().getLoginId();
        if (String.valueOf(WrapperActivity.this.userId).equals(userId)) {
          DialogUtils.showWarningDialog(WrapperActivity.this,
              getString(R.string.self_do_invalide));
          return;
        }
        switch (actionId) {
          case 8:
            getPresenter4().addBlacklist(WrapperActivity.this.userId);
            break;
          case 9:
            getPresenter4().removeBlacklist(WrapperActivity.this.userId);
            break;

          case 10:
            // The report info is set only when the controller is created; later reports reuse it
            // unchanged.
            if (reportHelper == null) {
              reportHelper = new ReportController(WrapperActivity.this);
              reportHelper.setReportInfo(AccountBindingManager.getInstance().getLoginId(),
                  String.valueOf(WrapperActivity.this.userId), 1, 0, "0", "0", null, "0");
            }
            reportHelper.showReportOptions();
            break;
        }
      }
    };

    LoginUtil.invokeAfterLogin(this, null, callback, callback, statId);
  }

  /**
   * Ignored before the profile loads, on one's own page and for null intents. It reads the code
   * from intent_key_what, the user id string from intent_key_arg2 and the new status from
   * intent_key_arg1.
   */
  @Override public void onBroadcast(Context context, Intent intent) {
    if (userInfo == null || isSelf) {
        return;
    }
    if (intent == null) {
      return;
    }

    int intentWhat = intent.getIntExtra("intent_key_what", 0);
    String arg2 = intent.getStringExtra("intent_key_arg2");
    // Compares strings, so user 42 matches only when arg2 is "42".
    if (intentWhat == 101 && arg2.equals(String.valueOf(userId))) {
      int resId = intent.getIntExtra("intent_key_arg1", 0);
      updateFollowStatus(resId);
    }
  }

  /**
   * When the chat page (request 400) returns OK with a relation for the same user, its blacklist
   * state is copied into the cache. This keeps the menu showing the right blacklist item.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (Activity.RESULT_OK == resultCode) {
      if (400 == requestCode && data != null) {
        ChatRelation chatRelation =
            (ChatRelation) data.getSerializableExtra("INTENT_RELATION_INFO");
        if (chatRelation != null) {
          int id = KuroAppUtils.parseIntSafe(chatRelation.getUserId());
          if (userInfo != null && userInfo.mUserId == id) {
            userInfo.mInBlackList = chatRelation.isBlacklisted() ? 1 : 0;
          }
        }
      }
    }
  }

  /**
   * The result is set before super finishes the activity.
   */
  @Override public void onBackPressed() {
    setResultUserInfo();
    super.onBackPressed();
  }

  @Override public void onClick(View v) {
    if (userInfo == null) {
      return;
    }
    int id = v.getId();
    if (id == R.id.attention_ll) {
      LoginUtil.LoginCallback callback = new LoginUtil.LoginCallback() {

        @Override public void onLoggedIn() {
          // The follow state is read when login completes, not at click time: 1 unfollows and any
          // other value follows.
          if (1 == userInfo.mFollowStatus) {
            getPresenter4().cancelFollow(userId);
          } else {
            getPresenter4().addFollow(userId);
          }
        }
      };

      LoginUtil.invokeAfterLogin(this, null, callback, callback, 11);
    } else if (id == R.id.chat_ll) {
      LoginUtil.LoginCallback callback = new LoginUtil.LoginCallback() {

        @Override public void onLoggedIn() {
          String loginId = AccountBindingManager.getInstance().getLoginId();
          // The check runs after login, since the account that signed in may be the shown user or
          // may still be absent.
          if (loginId == null || loginId.equals(String.valueOf(userId))) {
            Toaster.showError(WrapperActivity.this, R.string.msg_no_of_self);
            return;
          }

          getPresenter4().loadRelationInfo(userId);
        }
      };

      LoginUtil.invokeAfterLogin(this, null, callback, callback, 12);
    }
  }

  @Override public void onScrollProgress(float alpha) {
    MTopBar bar = getTopBar();
    bar.setCenterTitleAlpha(alpha,false,0);
    Drawable drawable = bar.getBackground();
    // Alpha is scaled to 0–255 and rounded up; for example, 0.5 gives ceil(127.5) = 128.
    drawable.setAlpha((int) Math.ceil( alpha * 255));
  }

}
