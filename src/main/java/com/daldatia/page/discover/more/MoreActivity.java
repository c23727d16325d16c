/*
 * Lists one discover category, chosen by the "type" extra stored in pageType. pageType decides the
 * layout, item decoration, layout manager, footer, header background and which broadcast receivers
 * are attached. Types 4, 6 and 8 use the tabbed layout: onCreate asks the presenter for user info
 * and stops there, and showDiscoverInfo fills a ViewPager with one MoreFragment per month entry.
 * All other types refresh the list at once, and the first setModel styles the list and loads the
 * header image. The top bar fades between transparent and opaque as the AppBarLayout collapses.
 */
package com.daldatia.page.discover.more;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.LoadMoreFooter;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.widget.MTopBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;

import app.chorus.ChannelPage;
import app.chorus.Response;
import adapter.BroadcastCallback;
import app.decoration.DividerDecoration;
import decoration.SpaceItemDecoration;
import app.dialog2.AlertDialogBuilder;
import ui.list.ListActivity;
import app.signin.SignInDialog;
import app.online.OnlinePlayerManager;
import app.gift.PlayerLauncher;
import app.style.TextViewStyles;
import app.util4.CommonToast;
import app.audio3.AppConfig;
import app.audio3.ImageLoader;
import app.audio3.Logger2;
import app.audio3.LoginUtil;
import app.audio3.NotchHelper;
import app.audio3.LogProxy;
import app.audio3.Utils;
import balance.BalanceWatcher;
import broadcast.ShareBroadcastFilter;

public class MoreActivity extends ListActivity<MoreInterface.MorePresenter, ChannelPage.PagedData, ChannelPage.LimitedItem, MoreAdapter> implements MoreInterface.MoreView, MoreAdapter.ItemListener {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Read from the intent before super.onCreate, so the overrides that depend on it see the real
     * type if the base class calls them during creation.
     */
    public int pageType;
    /**
     * Null until showDiscoverInfo runs. selectTab and the pager adapter both read its month list.
     */
    public TitleMessage discoverInfo;


    @Override
    public void onPlayPauseClick(ChannelPage.PlayingItem item) {
        OnlinePlayerManager.getInstance().playFromItem(this, item, 10);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Grid types 1 and 6 get 4dp spacing. Types 2–5 and 7 get a drawable divider, or none if
        // the drawable cannot be loaded. Every other type gets no decoration.
        switch (pageType) {
            case 1:
            case 6:
                return new SpaceItemDecoration(Utils.dpToPx(this, 4));
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                Drawable divider = getDrawable(R.drawable.discover_3_background_05);
                if (Utils.isNotNull(divider)) {
                    DividerDecoration itemDecoration = new DividerDecoration(this, 1);
                    itemDecoration.setDrawable(divider);
                    return itemDecoration;
                }
        }
        return null;
    }

    @Override
    public int getBaseLayoutId() {
        return R.layout.layout_mvp_base_2;
    }

    @Override
    public int getLayoutResId() {
        // Only these types use the second layout. showDiscoverInfo stops early on a layout that
        // lacks its ViewPager or TabLayout.
        if (pageType == 4 ||
                pageType == 6 ||
                pageType == 8) {
            return R.layout.activity_discover_3_more_2;
        }
        return R.layout.activity_discover_3_more;
    }

    public final void selectTab(int position) {
        // An index outside the month list is ignored. For example, with 3 months, position 3
        // changes nothing.
        if (position < 0 || position >= discoverInfo.getMonthList().size()) {
            return;
        }
        MonthInfo monthInfo = (MonthInfo) discoverInfo.getMonthList().get(position);
        getTopBar().setCenterTitle(monthInfo.getTitleName());
        setTextOfView(R.id.discover_3_more_tv1, monthInfo.getTitleName());
        setTextOfView(R.id.discover_3_more_tv2, monthInfo.getLabelName());
    }

    @Override
    public View createEmptyView(PromptsView promptsView) {
        PromptsView.Builder builder = promptsView.newBuilder();
        builder.showProgress = true;
        return builder.apply();
    }

    @Override
    public void showDiscoverInfo(final TitleMessage info) {
        ViewPager viewPager = (ViewPager) findTypedView(R.id.discover_3_more_vp1);
        TabLayout tabLayout = (TabLayout) findTypedView(R.id.discover_3_more_tp1);
        // When the current layout has no pager or tab strip, the method returns before storing
        // info.
        if (null == viewPager || null == tabLayout) {
            return;
        }
        discoverInfo = info;
        setProgressVisible(R.id.discover_3_more_tv2, true);
        View tv1 = viewDelegate.findViewById(R.id.discover_3_more_tv1);
        if (tv1 instanceof TextView) {
            ((TextView) tv1).setTypeface(null, Typeface.BOLD);
        }

        // The header shows the first month before the pager exists. Later changes come from the
        // page change listener.
        selectTab(0);

        // With behavior 1 (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), only the visible page's
        // fragment is resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 1) {

            @Override
            public int getCount() {
                return discoverInfo.getMonthList().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return ((MonthInfo) discoverInfo.getMonthList().get(position)).getTitleName();
            }

            @Override
            public Fragment getItem(int position) {
                Bundle argument = new Bundle();
                argument.putInt("type", pageType);
                argument.putInt("month", ((MonthInfo) discoverInfo.getMonthList().get(position)).getMonthId());
                // Only the first month's page is marked real_time.
                argument.putBoolean("real_time", 0 == position ? true : false);
                Fragment fragment = null;
                // If instantiation fails, the exception is printed and null is returned as the
                // page.
                try {
                    fragment = (Fragment) MoreFragment.class.newInstance();
                    fragment.setArguments(argument);
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                return fragment;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The tabs are built from the adapter's getPageTitle values, so tab labels and the header
        // text use the same month names.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Types 1 and 6 use a two-column grid. All other types use the base class's layout
        // manager.
        switch (pageType) {
            case 1:
            case 6:
                return new GridLayoutManager(this, 2);
        }
        return super.createLayoutManager();
    }

    @Override
    public MoreAdapter createAdapter() {
        MoreAdapter adapter = new MoreAdapter(this);
        adapter.listener = this;
        return adapter;
    }

    @Override
    public void onLoadPage(int page) {
        // Requests the given page for the current pageType. The remaining arguments are fixed.
        getPresenter4().loadData(pageType, page, 26, DEFAULT_POSITION, Boolean.TRUE);
    }

    @Override
    public void onItemTabSelected(ChannelPage.ContributionUser item, int position) {

    }

    @Override
    public void onItemAction(ChannelPage.FollowableUser item, int position) {
        // Passes the user's follow flag and id as a string to BalanceWatcher.send.
        BalanceWatcher.send(this, 101, item.getIsFollow(), String.valueOf(item.getUserId()), null);
    }

    @Override
    public void onSingerClick(int position) {
        CommonToast.openUserPage(this, String.valueOf(position));
    }

    @Override
    public void onFollowClick(final ChannelPage.FollowItem item) {
        LoginUtil.LoginCallback loginCallback = new LoginUtil.LoginCallback() {
            @Override
            public void onLoggedIn() {
                // Runs after login. An already followed item only shows a dialog. Otherwise the
                // presenter confirms the follow.
                if (item.isFollow()) {
                    AlertDialogBuilder dialog = new AlertDialogBuilder();
                    dialog.titleRes = R.string.dia_warm_prompt;
                    dialog.messageRes = R.string.discover_06;
                    dialog.firstButtonRes = R.string.dia_ok_str;
                    dialog.showInManager(getSupportFragmentManager());
                } else {
                    getPresenter4().confirmFollow(item);
                }
            }
        };
        LoginUtil.invokeAfterLogin(this, null, loginCallback, loginCallback, 0);
    }

    @Override
    public void onFollowChanged(final ChannelPage.FollowableUser item, final int position) {
        LoginUtil.LoginCallback loginCallback = new LoginUtil.LoginCallback() {
            @Override
            public void onLoggedIn() {
                listController.refresh();
            }
        };
        // Performs the login check inline instead of through LoginUtil.invokeAfterLogin, setting
        // LogProxy.flags before checking.
        if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo("LoginUtil", "invokeAfterLogin feature: 39");
        }
        LogProxy.flags = 39;
        int proceed;
        // When logged out, a sign-in dialog is shown if a fragment manager exists, and the toggle
        // is skipped either way. After sign-in, the dialog's callback refreshes the list instead
        // of toggling.
        if (!AppConfig.isLoggedIn()) {
            FragmentManager manager = getSupportFragmentManager();
            proceed = 0;
            if (manager != null) {
                SignInDialog dialog = new SignInDialog();
                dialog.pageHandler = loginCallback;
                dialog.showInManager(manager);
            }
        } else {
            proceed = 1;
        }
        if (proceed != 0) {
            getPresenter4().toggleFollow(item, position);
        }
    }

    @Override
    public void onItemUpdated(ChannelPage.LimitedItem item, int position) {
        PlayerLauncher.startPlayer(this, null, String.valueOf(position), 10, item);
    }

    @Override
    public View decorateFooter(LoadMoreFooter footer) {
        // The grid types show no footer. Every other type shows the footer in state 2.
        if (pageType == 1 ||
                pageType == 6) {
            return null;
        }
        footer.setState(2);
        return footer;
    }

    @Override
    public void onLiveStatusClick(ChannelPage.FollowItem item) {
        BalanceWatcher.send(this, 109, item.getIsFollow(), String.valueOf(item.getSingerId()), null);
    }

    @Override
    public void onMoreClick(int position) {
        RoomActivity.openRoom(this, position);
    }

    /**
     * Holds the local header drawable id. It stays non-zero until the first setModel, which uses
     * it as the image placeholder and then clears it.
     */
    public int pendingBackground;

    @Override
    public void onCreate(Bundle bundle) {
        pageType = getIntent().getIntExtra("type", 1);
        String title = Utils.nullToEmpty(getIntent().getStringExtra("title"));
        super.onCreate(bundle);
        MTopBar topBar = getTopBar();
        topBar.setLeftIconVisible(true);
        topBar.setCenterTitle(title);
        topBar.setListener(new MTopBar.RightClickAdapter() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });

        AppBarLayout appBarLayout = (AppBarLayout) findTypedView(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // scrollRange is cached on the first callback that finds it non-zero, threshold is
            // fixed when the listener is built, and toolbarAlpha records the last alpha applied.
            public float scrollRange;
            public float toolbarAlpha = 0;
            public float threshold;

            {
                int rvOffset = -getResources().getDimensionPixelSize(R.dimen.discover_3_more_rv_margin_top);
                // offset at which the top bar switches between transparent and opaque
                threshold = rvOffset + NotchHelper.INSTANCE.getTopInset(MoreActivity.this);

            }

            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                if (scrollRange == 0) {
                    scrollRange = layout.getTotalScrollRange();
                }
                // verticalOffset + scrollRange is the distance left before the bar fully
                // collapses. For example, with a 40px margin and a 60px inset, threshold is 20.
                // With a range of 600, an offset of -580 leaves 20, so the bar turns opaque; an
                // offset of -500 leaves 100, so it turns transparent again. Alpha is set only when
                // the state changes.
                if (verticalOffset + scrollRange <= threshold) {
                    if (0 == toolbarAlpha) {
                        setToolbarAlpha(toolbarAlpha = 1);
                    }
                } else if (1F == toolbarAlpha) {
                    setToolbarAlpha(toolbarAlpha = 0);
                }
            }
        });

        // Starts transparent, matching the listener's initial toolbarAlpha of 0.
        setToolbarAlpha(0);

        // Clamps pageType - 1 into 0..7 to index the eight backgrounds. Type 1 maps to 0, type 9
        // or higher maps to 7, and 0 or lower maps to 0.
        final int backgroundAlphaChannel = Utils.clampInt(pageType - 1, 0, 7);

        int[] backgrounds = { R.drawable.bg_hikara, R.drawable.bg_tuijian,
                R.drawable.bg_renqizong, R.drawable.bg_discover_renqi,
                R.drawable.bg_rank, R.drawable.bg_discover_renqisong, R.drawable.bg_discover_charm, R.drawable.bg_discover_room };

        pendingBackground = backgrounds[backgroundAlphaChannel];
        viewDelegate.setImageResource(R.id.discover_3_more_iv2, pendingBackground);

        // The tabbed types return here, skipping footer setup, receivers and the initial refresh.
        if (4 == pageType || 6 == pageType ||
                    8 == pageType) {
            getPresenter4().loadUserInfo(pageType);
            return;
        }
        listController.footer.setEndTextRes(R.string.load_more_footer_end_2);

        listController.footer.setEndTextColor(0xFF8C8C8C);

        // Type 2 attaches only BalanceWatcher. Types other than 1, 2 and 6 attach no receiver.
        switch (pageType) {
            case 1:
            case 6:
                attachDelegate(new ShareBroadcastFilter(), (BroadcastCallback) listController.adapter);
                // falls through
            case 2:
                attachDelegate(new BalanceWatcher(), (BroadcastCallback) listController.adapter);
                break;
        }

        // Starts the first page load through onLoadPage.
        listController.refresh();
    }

    @Override
    public void setModel(ChannelPage.PagedData response) {
        ChannelPage.PagedData pagedData = (ChannelPage.PagedData) response;
        // The model is stored on every call, but the styling and image load below run only while
        // pendingBackground is non-zero, which is once per activity.
        model = pagedData;
        if (0 == pendingBackground) {
            return;
        }
        if (1 == pageType || 6 == pageType) {
            int inset = Utils.dpToPx(this, 12);

            viewDelegate.setMargins(R.id.rv, inset, -1, inset, -1);
        } else {
            // Non-grid lists sit on a rounded background, clipped to a 12dp outline and raised
            // 1dp.
            viewDelegate.setBackgroundResource(R.id.rv, R.drawable.common_shape);
            TextViewStyles.clipToOutline(listController.recyclerView);
            TextViewStyles.setOutlineColor(listController.recyclerView, -1);
            TextViewStyles.setOutlineRadius(listController.recyclerView, Utils.dpToPx(this, 12));
            listController.recyclerView.setElevation(Utils.dpToPx(this, 1));
        }

        if (pagedData != null) {
            ImageLoader.Builder imageHelper = getImageHelper();
            imageHelper.urlPath = pagedData.getTitleImageUrl();
            imageHelper.setSkipMemoryCache(true);
            // The local background stays visible as the placeholder until the remote title image
            // loads, and memory caching is skipped for this image.
            imageHelper.placeholderId = pendingBackground;
            imageHelper.into(viewDelegate.getImageView(R.id.discover_3_more_iv2));
        }
        pendingBackground = 0;
    }

    public void setToolbarAlpha(float alpha) {
        MTopBar topBar = getTopBar();
        topBar.setCenterTitleAlpha(alpha, false, 0);
        // Maps alpha from 0..1 to 0..255, rounding up. For example, 0.5 gives ceil(127.5) = 128.
        topBar.getBackground().setAlpha((int) Math.ceil(alpha * 255.0F));
    }
}
