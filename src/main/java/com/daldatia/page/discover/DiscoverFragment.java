/*
 * Shows the discover screen as a list of cell groups. The presenter's feed LiveData replaces the
 * whole list, while the row and cell LiveData each patch one group in place. Item clicks lead to
 * the player, a room, a user page or MoreActivity, and a follow click first requires login.
 * forHomeContent, restored in onPreCreate, decides padding, pull-to-refresh and the layout
 * variant. dataRequested is set on the first loadMore and is then passed to every later load
 * request.
 */
package com.daldatia.page.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.ListPager;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.discover.more.MoreActivity;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.selrovex.search.SearchActivity;
import com.daldatia.utils.ui.sw.SwipeRefreshLayout;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

import app.chorus.ChannelPage;
import adapter.BroadcastCallback;
import app.dialog2.AlertDialogBuilder;
import app.online.OnlinePlayerManager;
import app.gift.PlayerLauncher;
import app.util4.CommonToast;
import app.audio3.Logger2;
import app.audio3.LoginUtil;
import app.audio3.NotchHelper;
import app.audio3.Utils;
import balance.BalanceWatcher;
import broadcast.ShareBroadcastFilter;

/**
 * Acts as the view of the discover MVP contract and as the adapter's listener, so every adapter
 * callback below is handled here.
 */
public class DiscoverFragment extends DiscoverInterface.DiscoverView implements DiscoverAdapter.Listener {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onResume() {
        // Advertising is reloaded on each resume, but only while the user can see this page, so a
        // hidden page does not fire the request.
        super.onResume();
        if (getUserVisibleHint()) {
            getPresenter().loadAdvertising(true);
        }
    }

    @Override
    public void onItemUpdated(ChannelPage.LimitedItem item, int position) {
        PlayerLauncher.startPlayer(null, this, String.valueOf(position), 10, item);
    }

    @Override
    public void onMoreClick(int position) {
        RoomActivity.Companion.start(this, position, 0);
    }


    @Override
    public DiscoverAdapter createAdapter() {
        DiscoverAdapter adapter = new DiscoverAdapter(getContext());
        adapter.listener = this;
        return adapter;
    }

    @Override
    public void onPresenterReady(DiscoverInterface.DiscoverPresenter presenter) {
        super.onPresenterReady(presenter);
        // Each observer is bound to this fragment's lifecycle, so updates arrive only while it is
        // active. A null payload is ignored and leaves the current list as it is.
        presenter.getFeedData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ChannelPage p = (ChannelPage) o;
                if (Utils.isNotNull(p)) {
                    listController.setData(p.getCellInfoList());
                }
            }
        });
        // The row payload replaces the data of the first group whose cell type is 1. With groups
        // of types [3, 1, 1], only the group at position 1 changes, because the loop breaks there.
        // If no group has type 1, nothing happens.
        presenter.getRowData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ChannelPage.PagedData p = (ChannelPage.TitledFollowItemPage) o;
                if (Utils.isNotNull(p)) {
                    DiscoverAdapter adapter = (DiscoverAdapter) listController.adapter;
                    for (int pos = 0; pos < adapter.items.size(); ++pos) {
                        ChannelPage.CellGroup cellGroup = adapter.items.get(pos);
                        if (1 == cellGroup.getCellType()) {
                            cellGroup.setDataList(p.getTotalData());
                            // The payload string lets the adapter refresh only that group's inner
                            // list instead of rebinding the whole cell.
                            adapter.notifyItemChanged(pos, "payload_update_recycler_data");
                            break;
                        }
                    }
                }

            }
        });
        // Works the same as the row observer, but for the first group with cell type 6.
        presenter.getCellData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ChannelPage.PagedData p = (ChannelPage.TitledPlayingPage) o;
                if (Utils.isNotNull(p)) {
                    DiscoverAdapter adapter = (DiscoverAdapter) listController.adapter;
                    for (int pos = 0; pos < adapter.items.size(); ++pos) {
                        ChannelPage.CellGroup cellGroup = adapter.items.get(pos);
                        if (6 == cellGroup.getCellType()) {
                            cellGroup.setDataList(p.getTotalData());
                            adapter.notifyItemChanged(pos, "payload_update_recycler_data");
                            break;
                        }
                    }
                }

            }
        });
        // A follow-item result is passed to BalanceWatcher.send with the item's follow flag and
        // its singer id as a string.
        presenter.getItemClickData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ChannelPage.FollowItem item = (ChannelPage.FollowItem) o;
                if (!Utils.isNull(item)) {
                    BalanceWatcher.send(getContext(), 109, item.getIsFollow(), String.valueOf(item.getSingerId()), null);
                }
            }
        });
    }

    @Override
    public void showError(String toast) {
        // Setting null data hands the empty state to the list controller. The toast text is not
        // shown.
        listController.setData(null);
    }


    @Override
    public void onContentViewCreated() {
        super.onContentViewCreated();
        // Embedded in the home screen, the list is padded at the top by the notch inset and at the
        // bottom by the home bottom bar. Shown on its own, it gets only the bottom padding.
        if (forHomeContent) {
            int nt = NotchHelper.INSTANCE.getTopInset(requireContext());
            int tabHeight = getResources().getDimensionPixelSize(R.dimen.home_bottom_bar_height);

            viewDelegate.setPadding(R.id.refresh_layout, 0, nt, 0, tabHeight);
        } else {
            int tabHeight = getResources().getDimensionPixelSize(R.dimen.home_bottom_bar_height);
            viewDelegate.setPadding(R.id.refresh_layout, 0, 0, 0, tabHeight);
            if (Utils.hasText(null)) {
                MTopBar topBar = getTopBar();
                topBar.setLeftText("DebugCommand");
                topBar.setListener(new MTopBar.TopBarClickAdapter() {
                    @Override
                    public void onRightClick(View view) {
                        // The context check keeps startActivity from running after the fragment is
                        // detached.
                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), SearchActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onLeftClick(View view) {
                        WebViewOfBrowseActivity.start(getActivity(), null, 0);
                    }
                });
            } else {
                getTopBar().setListener(new MTopBar.LeftClickAdapter() {
                    @Override
                    public void onRightClick(View view) {
                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), SearchActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
        ListPager<ChannelPage.CellGroup, DiscoverAdapter> pager = listController;
        // Pull-to-refresh is enabled only in home mode. refreshWasEnabled records the state that
        // was actually applied to the layout.
        boolean refreshEnabled = this.forHomeContent;
        SwipeRefreshLayout refreshLayout = pager.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setRefreshEnabled(refreshEnabled);
            pager.refreshWasEnabled = pager.refreshLayout.isRefreshEnabled();
        }
        // Both receivers deliver to the adapter, so the adapter must implement BroadcastCallback
        // or this cast throws ClassCastException.
        attachTask(new ShareBroadcastFilter(), (BroadcastCallback) listController.adapter);
        attachTask(new BalanceWatcher(), (BroadcastCallback) listController.adapter);
    }

    /**
     * Defaults to false. onPreCreate overwrites it only when a saved state exists, reading the key
     * for_home_content.
     */
    public boolean forHomeContent;

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        if (Utils.isNotNull(savedInstanceState)) {
            forHomeContent = savedInstanceState.getBoolean("for_home_content", false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_3;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.discover_rv1;
    }

    @Override
    public View createEmptyView(PromptsView promptsView) {
        PromptsView.Builder builder = promptsView.newBuilder();
        // While nothing has loaded yet, the empty view shows a progress indicator.
        builder.showProgress = true;
        return builder.apply();
    }

    @Override
    public int getPageType() {
        return 1;
    }

    // 1 when the page is shown on its own, 0 when embedded in the home screen
    @Override
    public int getLayoutResId() {
        return !forHomeContent ? 1 : 0;
    }

    /**
     * Starts false and becomes true on the first loadMore call. Nothing here resets it.
     */
    public boolean dataRequested;

    @Override
    public void loadMore() {
        // The refresh indicator is stopped on every call. The rest of the method runs only on the
        // first call.
        listController.finishRefresh();
        if (!dataRequested) {
            dataRequested = true;
            // Fresh data is requested only when the current model is a successful ChannelPage
            // served from cache and the list is still on its first page.
            if (model != null && ((ChannelPage) model).isSuccess() && model.isFromCache()) {
                if (listController.isFirstPage()) {
                    getPresenter().loadData(dataRequested);
                }
            }
        }
    }

    @Override
    public void onLoadPage(int page) {
        // Both requests pass dataRequested, so they carry false until the first loadMore has run.
        getPresenter().loadAdvertising(dataRequested);
        getPresenter().loadData(dataRequested);
    }


    @Override
    public void onCellClicked(ChannelPage.CellGroup item) {
        Context context = getContext();
        int type = item.getCellType();
        String title = item.getTitle();
        Logger2.logDebug("com.daldatia.page.discover.more.MoreActivity", "startActivity: " + type + "/" + title);
        Intent intent = new Intent(context, MoreActivity.class);
        // MoreActivity reads these two extras; when "type" is missing it falls back to 1.
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCellTagClicked(int tag) {
        // The tag values match the cell types patched by the observers: 6 leads to loadCellPage
        // and 1 to loadFeedPage. Any other tag does nothing.
        switch (tag) {
            case 6:
                getPresenter().loadCellPage();
                break;
            case 1:
                getPresenter().loadFeedPage();
                break;
        }
    }


    @Override
    public void onItemClick(View view, ChannelPage.CellGroup item, int position) {
        ChannelPage.CellGroup cellGroup = item;
    }

    @Override
    public void onSingerClick(int position) {
        // The position number is converted to a string and passed as the user id.
        CommonToast.openUserPage(getContext(), String.valueOf(position));
    }

    @Override
    public void onPlayPauseClick(ChannelPage.PlayingItem item) {
        OnlinePlayerManager.getInstance().playFromItem(getActivity(), item, 10);
    }

    @Override
    public void onFollowClick(final ChannelPage.FollowItem item) {
        LoginUtil.LoginCallback loginCallback = new LoginUtil.LoginCallback() {
            @Override
            public void onLoggedIn() {
                // Runs only once the user is logged in. If the item is already followed, only an
                // informational dialog appears. Otherwise the presenter loads the item's detail.
                if (item.isFollow()) {
                    AlertDialogBuilder dialog = new AlertDialogBuilder();
                    dialog.titleRes = R.string.dia_warm_prompt;
                    dialog.messageRes = R.string.discover_06;
                    dialog.firstButtonRes = R.string.dia_ok_str;
                    dialog.showInManager(getChildFragmentManager());
                } else {
                    getPresenter().loadItemDetail(item);
                }
            }
        };
        // The same callback object is passed in both callback slots.
        LoginUtil.invokeAfterLogin(null, this, loginCallback, loginCallback, 0);
    }
}
