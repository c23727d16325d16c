/*
 * Builds the message screen's top bar and, for a logged-in user, a pager whose page count is the
 * length of a string array. Page 0 is comments, page 1 gifts, page 2 chat, and every later index
 * notifications. A logged-out user instead gets a login prompt whose button goes through
 * LoginUtil. onPreCreate and selectTab record the wanted page in currentTab, which setupPager
 * applies when it builds the pager. The presenter's load runs when the pager is set up and again
 * on resume after needRefresh was set, and the presenter's info data and a login feature LiveData
 * are observed with this fragment as owner.
 */
package app.message.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.discover.more.ViewAction;
import com.daldatia.page.message.main.MainInterface;
import com.daldatia.widget.MTabLayout;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

import app.account.AccountBindingManager;
import app.audio3.LoginUtil;
import app.callback2.MultiResultConsumer;
import app.callback2.UiUpdateConsumer;
import app.chat.ChatFragment;
import app.chat2.ChatManager;
import app.comment2.MessageCommentFragment;
import app.live.main.RoomEntryAction;
import app.notification.NotificationFragment;
import app.refresh.PagerRefreshable;
import message.gift.GiftFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class MessageMainFragment extends BaseMvpFragment implements MainInterface.MainView, PagerRefreshable, View.OnClickListener {
    /**
     * The pager page to show. It starts at 2, the chat page, and selectTab overwrites it.
     */
    public int currentTab;
    public static final int DEFAULT_INDEX = 0;
    /** Set when the notification settings open from here; the unread counts load again on return. */
    public boolean needRefresh;

    public final void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before loading, so one return from settings triggers exactly one reload.
            needRefresh = false;
            ((MainInterface.MainPresenter) getPresenter2()).load();
        }
    }

    public MessageMainFragment() {
        this.currentTab = 2;
    }

    /**
     * Selects the pager tab that matches a push type.
     */
    public final void selectTab(int type) {
        // Push type 1 maps to comments (0), 3 to gifts (1), and 5 or 6 to notifications (3). Any
        // other type, including the default 2 from onPreCreate, lands on chat (2).
        int tab = 2;
        switch (type) {
            case 1:
                tab = 0;
                break;
            case 3:
                tab = 1;
                break;
            case 5:
            case 6:
                tab = 3;
                break;
            default:
                break;
        }
        this.currentTab = tab;
        ViewPager pager = (ViewPager) this.viewDelegate.findViewById(R.id.message_main_vp1);
        // If the pager is not found, only currentTab is stored; setupPager applies it when it
        // builds the pager.
        if (pager != null) {
            pager.setCurrentItem(this.currentTab);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_main;
    }

    @Override
    public void bindViewModel(MvpInterface.MvpAttacher presenter) {
        MainInterface.MainPresenter mainPresenter = (MainInterface.MainPresenter) presenter;
        Intrinsics.checkNotNullParameter(mainPresenter, "viewModel");
        mainPresenter.getInfoData().observe(this, new UiUpdateConsumer(this, 1));
        LoginUtil.featureLiveData.observe(this, new MultiResultConsumer(this, 1));
    }

    @Override
    public int getLayoutResId() {
        return 1;
    }

    @Override
    public void refreshPager() {
        ViewPager pager = (ViewPager) requireView(R.id.message_main_vp1);
        if (pager == null) {
            return;
        }
        PagerRefreshable.Helper.INSTANCE.scrollToTop(this, pager, null);
    }

    @Override
    public void onContentViewCreated() {
        MTopBar topBar = getTopBar();
        topBar.setRightIcon(R.drawable.ic_settings);
        topBar.setCenterTitle(R.string.message_str);
        topBar.setCenterTitleTextSize(2, 20);

        // For a logged-out user the prompt container is looked up and its login button is wired to
        // onClick. Passing false leaves the prompt's visibility unchanged.
        if (!setupPager(false)) {
            findRootViewById(R.id.message_main_vs1);
            int[] ids = {R.id.login_prompts_tv2};
            this.viewDelegate.setOnClickListeners(this, ids);
        }

        // Only onLeftClick is overridden. It hands a ViewAction and a RoomEntryAction to
        // LoginUtil.invokeAfterLogin with the same flag value, 35, that the login prompt uses.
        getTopBar().setListener(new MTopBar.RightClickAdapter() {

            @Override
            public void onLeftClick(View left) {
                Intrinsics.checkNotNullParameter(left, "left");

                MessageMainFragment fragment = MessageMainFragment.this;

                ViewAction viewAction = new ViewAction(fragment, 1);

                RoomEntryAction action = new RoomEntryAction(fragment, 1);
                int defaultIndex = MessageMainFragment.DEFAULT_INDEX;
                Objects.requireNonNull(fragment);

                LoginUtil.invokeAfterLogin(null, fragment, viewAction, action, 35);
            }
        });
    }

    @Override
    public void onPreCreate(Bundle bundle) {
        // Only a launch flagged as coming from a push changes the tab. A missing key_push_type
        // defaults to 2, the chat page.
        if (bundle != null ? bundle.getBoolean("key_from_push", false) : false) {
            selectTab(bundle.getInt("key_push_type", 2));
        }
    }

    /**
     * Builds the pager only when the account is logged in and returns whether it did. A true
     * argument also hides the login prompt container.
     */
    public final boolean setupPager(boolean hideLoginPrompt) {
        boolean loggedIn = AccountBindingManager.getInstance().isLoggedIn();
        boolean result = false;
        if (loggedIn) {
            if (hideLoginPrompt) {
                setViewVisible(R.id.message_main_vs1, false);
            }
            ViewPager pager = (ViewPager) requireView(R.id.message_main_vp1);
            if (pager != null) {
                FragmentManager manager = getChildFragmentManager();
                // Behaviour flag 1 means only the visible page's fragment reaches the resumed
                // state.
                FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(manager, 1) {
                    public final String[] titles;

                    {
                        // Titles are read once, when the adapter is created. Their count sets the
                        // page count, so the array's length decides how many pages getItem is
                        // asked for.
                        String[] stringArray = MessageMainFragment.this.getResources().getStringArray(R.array.message_bang);
                        Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray(R.array.message_bang)");
                        this.titles = stringArray;
                    }

                    @Override
                    public CharSequence getPageTitle(int i) {
                        return this.titles[i];
                    }

                    @Override
                    public int getCount() {
                        return this.titles.length;
                    }

                    @Override
                    public Fragment getItem(int i) {
                        Fragment fragment;

                        // Each call builds a fresh fragment by reflection with an empty argument
                        // bundle. If instantiation fails, the fragment stays null and the
                        // following null check throws.
                        if (i == 0) {
                            Bundle bundle = new Bundle();

                            try {
                                fragment = (Fragment) MessageCommentFragment.class.newInstance();
                                fragment.setArguments(bundle);
                            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                                fragment = null;
                                e.printStackTrace();
                            }

                            Intrinsics.checkNotNullExpressionValue(fragment, "getFragment(CommentFragm\u2026                 .build()");

                        } else if (i == 1) {
                            Bundle bundle = new Bundle();

                            try {
                                fragment = (Fragment) GiftFragment.class.newInstance();
                                fragment.setArguments(bundle);
                            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                                fragment = null;
                                e.printStackTrace();
                            }

                            Intrinsics.checkNotNullExpressionValue(fragment, "getFragment(GiftFragment\u2026                 .build()");

                        } else if (i != 2) {
                            Bundle bundle = new Bundle();

                            try {
                                fragment = (Fragment) NotificationFragment.class.newInstance();
                                fragment.setArguments(bundle);
                            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                                fragment = null;
                                e.printStackTrace();
                            }

                            Intrinsics.checkNotNullExpressionValue(fragment, "getFragment(Notification\u2026                 .build()");
                        } else {
                            Bundle bundle = new Bundle();

                            try {
                                fragment = (Fragment) ChatFragment.class.newInstance();
                                fragment.setArguments(bundle);
                            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                                fragment = null;
                                e.printStackTrace();
                            }

                            Intrinsics.checkNotNullExpressionValue(fragment, "getFragment(ChatFragment\u2026                 .build()");
                        }

                        return fragment;
                    }
                };

                pager.setAdapter(pagerAdapter);

                // The tab strip is inflated into the top bar. If either the bar or the tab layout
                // is missing, the pager still works without tabs.
                MTabLayout mTabLayout = null;
                MTopBar topBar = getTopBar();
                View tabView = topBar != null ? topBar.inflateAndAddView(R.layout.layout_message_top_tab) : null;

                if (tabView != null) {
                    mTabLayout = (MTabLayout) tabView.findViewById(R.id.tab_layout);
                }
                if (mTabLayout != null) {
                    mTabLayout.setupWithViewPager(pager);
                }
                // Applies the page chosen earlier by selectTab, or the default 2.
                pager.setCurrentItem(this.currentTab);
            }
            ((MainInterface.MainPresenter) getPresenter2()).load();
            // The presenter's load above runs even when no pager view is found, so the result is
            // true for any logged-in user.
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // A null view is ignored; only the login prompt button reacts.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.login_prompts_tv2) {
            LoginUtil.invokeAfterLogin(null, this, null, null, 35);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears ChatManager's update listener before the view is destroyed.
        ChatManager.getInstance().updateListener = null;
        super.onDestroyView();
    }
}
