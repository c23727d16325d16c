/*
 * Shows the recent-visitor list in sections and lets the user toggle a visitor switch. onCreate
 * sets up the top bar, sends a switch request of type 1 and refreshes the list; list pages are
 * requested in onLoadPage and arrive in showItems. Switch replies reach the page through the view
 * model's switchLiveData, observed in onPresenterReady. After a non-empty first page, the newest
 * visit id is stored per login id.
 */
package com.daldatia.page.message.visit;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountBindingManager;
import app.util.AppUtils;
import app.audio3.Utils;
import app.liveroom.ActivityUpdateObserver;
import app.valrorio.NewVisitor;
import app.valrorio.RecentVisitAdapter;
import app.valrorio.RecentVisitor;
import app.valrorio.RecentVisitList;
import app.valrorio.VisitorInfo;
import app.webview.WebPageController;

import kotlin.jvm.functions.Function0;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.custom.PromptsView;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import app.util4.CommonToast;

import java.util.List;

import decoration.GradientDecoration;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import ui.list.ListActivity;

/**
 * 访客 Activity，显示最近访问列表
 */
public final class VisitActivity extends ListActivity<VisitInterface.ViewModel, RecentVisitList, VisitorInfo, RecentVisitAdapter> implements VisitInterface.View2,
        RecentVisitAdapter.VisitItemClickListener, GradientDecoration.DecorationListener, View.OnClickListener {
    public static final int DEFAULT_PAGE = 0;
    /**
     * The controller is built on first getValue only, so it is created only once a row is tapped.
     */
    public final Lazy webPageController = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return new WebPageController(VisitActivity.this);
        }
    });


    @Override
    public int getLayoutResId() {
        return R.layout.activity_visit;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.swipe_target;
    }

    @Override
    public View createHeaderView(PromptsView promptsView) {
        // Without a PromptsView no header is made; otherwise the header is the no-visitors prompt
        // text.
        return promptsView == null ? null : promptsView.showTextRes(R.string.msgBandType_none_visitors_str);
    }

    @Override
    public View createEmptyView(PromptsView promptsView) {
        if (promptsView == null) {
            return null;
        }
        // The empty view is a progress indicator rather than text.
        PromptsView.Builder builder = promptsView.newBuilder();
        builder.showProgress = true;
        return builder.apply();
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        GradientDecoration decoration = new GradientDecoration(this, new int[]{0xfff3f4f5, 0xff8c8c8c});
        // The header height of 35dp and the 13sp text size are converted for this screen's
        // density.
        decoration.headerHeight = Utils.dpToPx(this, 35f);
        decoration.setTextSize(Utils.dpToSp(this, 13f));
        return decoration;
    }

    @Override
    public RecentVisitAdapter createAdapter() {
        final RecentVisitAdapter adapter = new RecentVisitAdapter(this);
        // Row taps come back to this activity as its VisitItemClickListener.
        adapter.listener = this;
        return adapter;
    }

    @Override
    public String getSectionTitle(int position) {
        List<VisitorInfo> data = listController.adapter.items;
        // getOrNull returns null for an out-of-range position instead of throwing; null, like a
        // RecentVisitor or any other type, gets the recent-visitors title.
        VisitorInfo t = CollectionsKt.getOrNull(data, position);
        int resId;
        if (t instanceof NewVisitor) {
            resId = R.string.msgBandType_new_visitors_str;
        } else if (t instanceof RecentVisitor) {
            resId = R.string.msgBandType_recent_visitors_str;
        } else {
            resId = R.string.msgBandType_recent_visitors_str;
        }
        return getString(resId);
    }

    /**
     * Tapping a row runs the row's action command through the web page controller (as the song
     * book's rows do with handleOrders), with an empty second argument.
     */
    @Override
    public void onItemClick(View itemView, VisitorInfo item, int position) {
        VisitorInfo info = (VisitorInfo) item;
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(info, "t");
        ((WebPageController) webPageController.getValue()).handleOrders(info.getActionCommand(), "");
    }

    @Override
    public void onItemClick(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        CommonToast.openUserPage(this, id);
    }

    @Override
    public void onPresenterReady(VisitInterface.ViewModel mvpAttacher) {
        VisitInterface.ViewModel viewModel = (VisitInterface.ViewModel) mvpAttacher;
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // Observing with this activity ties delivery to its lifecycle, so switch replies stop
        // reaching the observer once the activity is destroyed.
        viewModel.getSwitchLiveData().observe(this, new ActivityUpdateObserver(this, 3));
    }

    @Override
    public void showError(String msg) {
        Intrinsics.checkNotNullParameter(msg, "error");
        // An error clears the list by passing null, and showItems then stores no visit id.
        showItems(null);
    }

    @Override
    public void showItems(List<VisitorInfo> list) {
        listController.setData(list);
        // The id is saved only for a non-empty first page, under a key prefixed with the login id:
        // login id u1 gives key u1TALENT_SPACE_MY_HOMEPAGE_VISIT_LASTID, with the first item's
        // visit id as the value.
        if (listController.isFirstPage() && list != null && list.size() > 0) {
            String uid = AccountBindingManager.getInstance().getLoginId();
            String key = uid + "TALENT_SPACE_MY_HOMEPAGE_VISIT_LASTID";
            AppUtils.savePairPref(key, uid, String.valueOf(list.get(0).getVisitID()));
        }
    }

    @Override
    public void onLoadPage(int page) {
        VisitInterface.ViewModel presenter = (VisitInterface.ViewModel) getPresenter4();
        int pageSize = 25;
        int currentVisitedId = 0;
        // Later pages send the visit id of the adapter's first item, or 0 if the adapter is empty;
        // the first page sends 0.
        if (!listController.isFirstPage()) {
            List<VisitorInfo> list = listController.adapter.items;
            VisitorInfo t = CollectionsKt.firstOrNull(list);
            currentVisitedId = t != null ? t.getVisitID() : 0;
        }
        // The last argument is 0 for page 1 and 1 for any other page, so page 2 calls loadData(25,
        // firstVisitId, 1).
        int l = 1 == page ? 0 : 1;
        presenter.loadData(pageSize, currentVisitedId, l);
    }

    @Override
    public int getCount() {
        return listController.getItemCount();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MTopBar topBar = getTopBar();
        topBar.setLeftIconVisible(true);
        topBar.setCenterTitle(R.string.msgBandType_recent_visitors_str);
        topBar.setListener(new MTopBar.RightClickAdapter() {
            @Override
            public void onLeftClick(View v) {
                Intrinsics.checkNotNullParameter(v, "left");
                finish();
            }
        });

        VisitInterface.ViewModel viewModel = (VisitInterface.ViewModel) getPresenter4();
        Intrinsics.checkNotNullExpressionValue(viewModel, "viewModel");
        // 用于加载状态及访客设置开关信息
        viewModel.loadVisitors(1);
        listController.refresh();
        // Taps on visit_v1 arrive in onClick below.
        viewDelegate.setOnClickListener(R.id.visit_v1, this);
    }

    @Override
    public void onClick(View v) {
        // v may be null, so its id is boxed and checked before it is compared.
        Integer id = v != null ? v.getId() : null;
        // The tap counts only when the view's tag is Boolean.TRUE; a null or any other tag is
        // ignored.
        if (id != null && id == R.id.visit_v1 &&
                Intrinsics.areEqual(Boolean.TRUE, v.getTag())) {
            VisitInterface.ViewModel viewModel = (VisitInterface.ViewModel) getPresenter4();
            Switch sw = (Switch) findChildView(R.id.visit_sw1);
            // A missing switch counts as unchecked. Checked sends 3 and unchecked sends 2, both
            // differ from 1, so RequestCallback shows their toasts.
            boolean checked = sw != null && sw.isChecked();
            var param = checked ? 3 : 2;
            viewModel.loadVisitors(param);
        }
    }
}
