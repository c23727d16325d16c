package com.lorvevo.app.kge.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldatia.base.MvpActivity;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.home.HomeInterface;
import com.daldatia.page.personal.PersonalFragment2;
import com.daldatia.page.selrovex.main.SelroVexFragment2;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.custom.BottomBarClickListener;
import com.lorvevo.app.kge.custom.BottomNavigationBar;

import java.util.Queue;

import achievement.GiftPopDialog;
import achievement.GiftPopInfo;
import app.audio3.HeroCommonManager;
import app.audio3.HomepageShareRepository;
import app.audio3.LoginUtil;
import app.chat2.ChatManager;
import app.push.NotificationCommand;
import app.push.PendingNotificationsObserver;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.home.recommend.ObserverDispatcher;
import app.listener.AccountLimitObserver;
import app.listener.LogoutObserver;
import app.listener.NavBarObserver;
import app.listener.VersionUpdateObserver;
import app.live.main.LiveMainWrapperFragment;
import app.message.main.MessageMainFragment;
import app.signin.HomeQueueCallback;
import app.util.DialogUtils;
import home.HomeFragment;
import webview.WebCommandHandler;

/**
 * The tab host: the five bottom-bar tabs (K-song, Home, Live, Message, Me) over one fragment
 * container. The view model HomeViewModel (bound through HomeInterface) brings the upgrade info,
 * the home banner and the guide tasks; the helpers in app/listener observe them.
 */
public class HomeActivity extends MvpActivity<HomeInterface.HomeView>
        implements HomeInterface.HomeViewBase, BottomBarClickListener, ChatManager.ChatStateListener {

    /** Case id past the ObserverDispatcher cases 0..4: the home banner (an UpgradeDialogConfig). */
    public static final int ZERO = 5;

    public static final String EXTRA_NAVIGATE = "web_cmd_home_navigate";
    public static final String EXTRA_LOGIN = "web_cmd_home_login";
    /** A tapped push's NotificationCommand, which the splash puts into Home's intent. */
    public static final String EXTRA_PUSH = "__notification_extra_command";

    public BottomNavigationBar bottomBar;

    /** Message 1: the update clean-up of AdLoadThread is done; close the loading view and open the store page. */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                DialogUtils.dismissProgress();
                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                if (store.resolveActivity(getPackageManager()) != null) {
                    startActivity(store);
                }
            }
        }
    };

    @Override
    public int getBaseLayoutId() {
        return R.layout.layout_mvp_base_2;
    }

    @Override
    public int getExtraFlags() {
        return R.layout.activity_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomBar = findChildView(R.id.home_bottom_bar);
        bottomBar.setOnBottomBarClickListener(this);
        ChatManager.getInstance().stateListener = this;

        getPresenter4().getUpgradeLive().observe(this, new VersionUpdateObserver(this));
        getPresenter4().getBannerLive().observe(this, new ObserverDispatcher(this, ZERO));
        LoginUtil.featureLiveData.observe(this, new LogoutObserver(this));
        HomepageShareRepository.getLiveData().observe(this, new NavBarObserver(this));
        if (HeroCommonManager.accountHolder != null && HeroCommonManager.accountHolder.liveData != null) {
            HeroCommonManager.accountHolder.observe(this, new AccountLimitObserver(this));
        }

        // Pushes held back for lack of the notification permission ask for it while Home is started.
        PendingNotificationsObserver pending = new PendingNotificationsObserver(this);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> pending.observe(continuation));

        int tab = savedInstanceState == null ? BottomNavigationBar.NAV_ARENA : BottomNavigationBar.getCurrType();
        selectTab(tabOf(getIntent(), tab), false);
        signInIfAsked(getIntent());
        if (savedInstanceState == null) {
            openPush(getIntent());
        }
    }

    /**
     * A tapped push: its cmd is handled as a web page's command is, else its room id opens the room,
     * else its message type opens the Message tab on the page that MessageMainFragment names for it.
     */
    private void openPush(Intent intent) {
        NotificationCommand push = (NotificationCommand) intent.getSerializableExtra(EXTRA_PUSH);
        if (push == null) {
            return;
        }
        String cmd = push.getCommand();
        if (cmd != null && new WebCommandHandler(this, null).handleCommand(cmd, cmd.split("\\|"), 0, null)) {
            return;
        }
        if (push.getRoomIdValue() != 0) {
            RoomActivity.openRoom(this, push.getRoomIdValue());
        } else {
            selectTab(BottomNavigationBar.NAV_MESSAGE, false);
            ((MessageMainFragment) getSupportFragmentManager().findFragmentByTag("home_tab_" + BottomNavigationBar.NAV_MESSAGE)).selectTab(push.getMessageTypeValue());
        }
    }

    /** The guide's last page (requireLogin) and a web or deep-link command (EXTRA_LOGIN) ask to sign in. */
    private void signInIfAsked(Intent intent) {
        if (intent.getBooleanExtra("requireLogin", false) || intent.getIntExtra(EXTRA_LOGIN, 0) != 0) {
            LoginUtil.invokeAfterLogin(this, null, null, null, 36);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(tabOf(intent, BottomNavigationBar.getCurrType()), false);
        signInIfAsked(intent);
        openPush(intent);
    }

    @Override
    public void onDestroy() {
        if (ChatManager.getInstance().stateListener == this) {
            ChatManager.getInstance().stateListener = null;
        }
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The tab that a web or deep-link command names ("http://goto_me_ui", ...), else fallback. */
    public static int tabOf(Intent intent, int fallback) {
        String command = intent == null ? null : intent.getStringExtra(EXTRA_NAVIGATE);
        if (command == null) {
            return fallback;
        }
        switch (command) {
            case "http://goto_roomlist_ui":
                return BottomNavigationBar.NAV_COMMUNITY;
            case "http://goto_songlist_ui":
                return BottomNavigationBar.NAV_ARENA;
            case "http://goto_message_ui":
                return BottomNavigationBar.NAV_MESSAGE;
            case "http://goto_me_ui":
                return BottomNavigationBar.NAV_ME;
            default:
                return BottomNavigationBar.NAV_HOME;
        }
    }

    public BottomNavigationBar getBottomNavigationBar() {
        return bottomBar;
    }

    public BottomNavigationBar getBottomBar() {
        return bottomBar;
    }

    /**
     * Shows the fragment of tab nav (BottomNavigationBar.NAV_x), creating it on first use and
     * hiding the others. A reselected tab stays as it is.
     */
    public void selectTab(int nav, boolean reselect) {
        if (reselect) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        String tag = "home_tab_" + nav;
        Fragment fragment = manager.findFragmentByTag(tag);
        for (Fragment other : manager.getFragments()) {
            if (other != fragment && other.getTag() != null && other.getTag().startsWith("home_tab_")) {
                transaction.hide(other);
            }
        }
        if (fragment == null) {
            transaction.add(R.id.home_fragment_container, newTab(nav), tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        bottomBar.setType(nav);
    }

    public static Fragment newTab(int nav) {
        switch (nav) {
            case BottomNavigationBar.NAV_HOME:
                return new HomeFragment();
            case BottomNavigationBar.NAV_COMMUNITY:
                return new LiveMainWrapperFragment();
            case BottomNavigationBar.NAV_MESSAGE:
                return new MessageMainFragment();
            case BottomNavigationBar.NAV_ME:
                return new PersonalFragment2();
            default:
                return new SelroVexFragment2();
        }
    }

    /** Shows the next queued gift pop-up; each one shows the next when it is dismissed. */
    public void showNextDialog(Queue<GiftPopInfo> queue) {
        GiftPopInfo next = queue.poll();
        if (next == null || isFinishing()) {
            return;
        }
        GiftPopDialog dialog = new GiftPopDialog();
        dialog.giftPopInfo = next;
        dialog.dismissListener = new HomeQueueCallback(this, queue);
        dialog.showFromActivity(this);
    }
}
