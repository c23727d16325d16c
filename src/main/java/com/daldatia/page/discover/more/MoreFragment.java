/*
 * Shows one paged list on the discover "more" page, and both its look and its data source follow
 * the integer type read from the arguments in onPreCreate. Types 1 and 6 use a two-column grid
 * with spacing and no footer, and type 8 uses spacing and no footer. Types 2 to 5 use a drawable
 * divider. Each page request goes to the presenter with the same type, month and realTime, and
 * setModel styles the list once, when the first model arrives. Item callbacks from MoreAdapter
 * open rooms, players, user pages and the contribution screen, or run follow actions after login.
 */
package com.daldatia.page.discover.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.LoadMoreFooter;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.discover.roomContribution.RoomContributionActivity;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import app.chorus.ChannelPage;
import app.chorus.Response;

import app.audio3.LoginUtil;
import app.audio3.Utils;

import androidx.recyclerview.widget.DividerItemDecoration;
import decoration.SpaceItemDecoration;

import app.gift.PlayerLauncher;

import ui.list.ListFragment;

import app.online.OnlinePlayerManager;

import app.style.TextViewStyles;

import adapter.BroadcastCallback;

import app.util4.CommonToast;

import balance.BalanceWatcher;
import broadcast.ShareBroadcastFilter;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 更多页面
 * </pre>
 */
public final class MoreFragment extends ListFragment<MoreInterface.MorePresenter, ChannelPage.PagedData, ChannelPage.LimitedItem, MoreAdapter> implements MoreInterface.MoreView, MoreAdapter.ItemListener {

    //========================= Constant =========================//
    public final static int DEFAULT_TYPE = 0;

    //========================= Data =========================//
    public int type = DEFAULT_TYPE;
    /**
     * month and realTime are passed unchanged to each page request; month also goes to the
     * contribution screen.
     */
    public int month;
    public boolean realTime = true;

    //========================= Logic =========================//
    public int decorationStage = -1;

    /**
     * 是否重写 emptyView 所需的布局信息
     */
    @Override
    public View createEmptyView(PromptsView emptyView) {
        // A null emptyView gives no empty view at all.
        if (emptyView != null) {
            PromptsView.Builder builder = emptyView.newBuilder();
            builder.showProgress = true;
            return builder.apply();
        }
        return null;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Type 7 and any unknown type get no decoration. Types 2 to 5 also get none when the
        // context or the drawable is missing, because they fall out of the switch to the final
        // return.
        switch (type) {
            case 1:
            case 6:
            case 8:
                return new SpaceItemDecoration(Utils.dpToPx(getContext(), 4.0F));
            case 2:
            case 3:
            case 4:
            case 5: {
                Context ctx = getContext();
                if (ctx != null) {
                    Drawable drawable = ctx.getDrawable(R.drawable.discover_3_background_05);
                    if (drawable != null) {
                        // 1 is the vertical orientation, so the drawable is drawn between rows.
                        DividerItemDecoration divider = new DividerItemDecoration(getContext(), 1);
                        divider.setDrawable(drawable);
                        return divider;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Only types 1 and 6 use a two-column grid; every other type keeps the parent's layout
        // manager.
        if (type == 1 || type == 6) {
            return new GridLayoutManager(getContext(), 2);
        }
        return super.createLayoutManager();
    }

    @Override
    public MoreAdapter createAdapter() {
        // The fragment registers itself as the adapter's listener, so all the item callbacks below
        // land here.
        MoreAdapter adapter = new MoreAdapter(getContext());
        adapter.listener = this;
        return adapter;
    }

    @Override
    public void onContentViewCreated() {
        super.onContentViewCreated();

        // Type 1 or 6 attaches both the share filter and the balance watcher, type 2 attaches only
        // the balance watcher, and other types attach neither. The adapter is cast to
        // BroadcastCallback, so it must implement that interface.
        switch (type) {
            case 1:
            case 6:
                attachTask(new ShareBroadcastFilter(), (BroadcastCallback) listController.adapter);
                // fall through: these types also attach the balance watcher
            case 2:
                attachTask(new BalanceWatcher(), (BroadcastCallback) listController.adapter);
                break;
        }

        // The list gets 16 dp of horizontal padding, and the footer's end text and grey color are
        // set here for every type.
        int padding = Utils.dpToPx(getContext(), 16.0F);
        viewDelegate.setPadding(R.id.rv, padding, 0, padding, 0);
        listController.footer.setEndTextRes(R.string.load_more_footer_end_2);
        listController.footer.setEndTextColor(0xFF8C8C8C);
    }

    @Override
    public View decorateFooter(LoadMoreFooter footer) {
        // Types 1, 6 and 8 show no footer. Other types reuse the given footer in state 2, or show
        // none if it is null.
        if (type == 1 || type == 6 || type == 8) {
            return null;
        } else if (footer != null) {
            footer.setState(2);
            return footer;
        }
        return null;
    }

    @Override
    public void onPreCreate(Bundle bundle) {
        // A null bundle keeps the defaults: type 0, month 0 and realTime true. A missing real_time
        // key also gives true.
        if (bundle != null) {
            type = bundle.getInt("type");
            month = bundle.getInt("month");
            realTime = bundle.getBoolean("real_time", true);
        }
    }

    /**
     * Each page asks for 26 items.
     */
    @Override
    public void onLoadPage(int page) {
        ((MoreInterface.MorePresenter) getPresenter()).loadData(type, page, 26, month, realTime);
    }

    @Override
    public void setModel(ChannelPage.PagedData data) {
        // The styling below runs only on the first model, while decorationStage is still -1.
        model = (ChannelPage.PagedData) data;

        if (decorationStage != 0) {
            // List types other than 1, 6 and 8 get a white card background with 12 dp inner
            // padding and 1 dp elevation. Types 1, 6 and 8 instead get 12 dp side margins, with -1
            // passed for top and bottom.
            if (type != 1 && type != 6 && type != 8) {
                viewDelegate.setBackgroundResource(R.id.rv, R.drawable.common_shape);
                TextViewStyles.reset(listController.recyclerView);
                TextViewStyles.setSolidColor(listController.recyclerView, 0xFFFFFFFF);
                TextViewStyles.setPadding(listController.recyclerView, Utils.dpToPx(getContext(), 12.0F));
                listController.recyclerView.setElevation(Utils.dpToPx(getContext(), 1.0F));
            } else {
                int padding = Utils.dpToPx(getContext(), 12.0F);
                viewDelegate.setMargins(R.id.rv, padding, -1, padding, -1);
            }
            decorationStage = 0;
        }
    }

    @Override
    public void showDiscoverInfo(TitleMessage titleMessage) {

    }

    @Override
    public void onMoreClick(int rank) {
        // The clicked value goes straight to RoomActivity as the room to start, with 0 as the
        // second argument.
        RoomActivity.Companion.start(this, rank, 0);
    }

    @Override
    public void onFollowChanged(ChannelPage.FollowableUser data, int position) {
        // FollowAction receives the user and its row position and is run through the login check,
        // with ViewAction as the second action and request code 11.
        LoginUtil.invokeAfterLogin(null, this, new FollowAction(this, data, position),
                new ViewAction(this, 0), 11);
    }

    @Override
    public void onItemTabSelected(ChannelPage.ContributionUser data, int part) {
        // The contribution screen gets the row's room id, this page's month, the selected part as
        // its type, and the row itself. It also gets that page's title list, but only when the
        // current model is a ContributionPage; otherwise titles are null. No activity starts when
        // the fragment has no context.
        RoomContributionActivity.Companion companion = RoomContributionActivity.companion;
        int roomId = data.getRoomId();
        int monthId = month;
        Response current = this.model;
        ChannelPage.ContributionPage page = current instanceof ChannelPage.ContributionPage ? (ChannelPage.ContributionPage) current : null;
        ArrayList<String> tArr = page != null ? page.getTitleArr() : null;
        Context ctx = getContext();
        if (ctx != null)
            startActivity(companion.createIntent(ctx, roomId, monthId, part, data, tArr));
    }

    @Override
    public void onItemAction(ChannelPage.FollowableUser data, int position) {
        // Sends the user's current follow flag and id as a string to BalanceWatcher with code
        // 0x65; onLiveStatusClick does the same for a follow item's singer with code 0x6d.
        BalanceWatcher.send(getContext(), 0x65, data.getIsFollow(), String.valueOf(data.getUserId()), null);
    }

    @Override
    public void onSingerClick(int id) {
        CommonToast.openUserPage(getContext(), String.valueOf(id));
    }

    @Override
    public void onItemUpdated(ChannelPage.LimitedItem o, int position) {
        // The row position is passed as a string, together with the item and source 10.
        PlayerLauncher.startPlayer(null, this, String.valueOf(position), 10, o);
    }

    @Override
    public void onPlayPauseClick(ChannelPage.PlayingItem item) {
        OnlinePlayerManager.getInstance().playFromItem(getActivity(), item, 10);
    }

    @Override
    public void onFollowClick(ChannelPage.FollowItem data) {
        // The same FollowItemAction object is passed as both callbacks to the login check.
        FollowItemAction action = new FollowItemAction(data, this, 0);
        LoginUtil.invokeAfterLogin(null, this, action, action, 0);
    }

    @Override
    public void onLiveStatusClick(ChannelPage.FollowItem data) {
        BalanceWatcher.send(getContext(), 0x6d, data.getIsFollow(), String.valueOf(data.getSingerId()), null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_more;
    }
}
