/*
 * Shows the recharge order history as a paged list. onCreate styles the list and top bar, wires
 * the back icon to finish, then asks the list controller to refresh. onLoadPage asks the presenter
 * for a given page with 25 rows. Loaded RechargeInfo arrives through the presenter's getRecords
 * LiveData, which is observed once the presenter is ready. The header reads its day count from the
 * current model, and the empty view shows a progress indicator.
 */
package com.daldatia.page.personal.vip.recharge;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.list.ListInterface;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

import app.decoration.DividerDecoration;

import app.liveroom.ScreenDataObserver;

import app.recharge.Order;
import app.recharge.RechargeInfo;

import app.room.reward.RewardAndRechargeAdapter;

import app.util.AppUtils;

import java.util.Arrays;
import java.util.Locale;

public final class RechargeRecordActivity extends RechargeRecordInterface.View2 {
    public static final int START_INDEX = 0;

    public View tipView;

    public View emptyView;

    @Override
    public View createEmptyView(PromptsView promptsView) {
        View emptyView2;
        // A null PromptsView yields no empty view rather than an exception.
        if (promptsView != null) {
            PromptsView.Builder newBuilder = promptsView.newBuilder();
            newBuilder.showProgress = true;
            emptyView2 = newBuilder.apply();
        } else {
            emptyView2 = null;
        }
        return emptyView2;
    }

    @Override
    public View createHeaderView(PromptsView promptsView) {
        View view;
        if (promptsView != null) {
            // The count is formatted with the default locale, so its digits follow the device's
            // language settings.
            Locale locale = Locale.getDefault();
            String string = getString(R.string.recharge_03);
            Object[] objArr = new Object[1];
            RechargeInfo mInnerModelData = model;
            // Falls back to 30 days before any record is loaded, e.g. the header reads with 30
            // until the model is set.
            objArr[0] = mInnerModelData != null ? mInnerModelData.getNumOfDay() : 30;
            String format = String.format(locale, string, Arrays.copyOf(objArr, objArr.length));
            view = promptsView.showText(format);
        } else {
            view = null;
        }
        return view;
    }

    @Override
    public void onPresenterReady(RechargeRecordInterface.ViewModel mvpAttacher) {
        RechargeRecordInterface.ViewModel viewModel = (RechargeRecordInterface.ViewModel) mvpAttacher;
        // The observer is bound to this activity's lifecycle, so it stops receiving records once
        // the activity is destroyed.
        viewModel.getRecords().observe(this, new ScreenDataObserver(this, 4));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        listController.recyclerView.setBackgroundColor(getColor(R.color.color_1_0_major_03));
        MTopBar topBar = getTopBar();
        topBar.setCenterTitle(R.string.recharge_record);
        topBar.setLeftIconVisible(true);
        topBar.setListener(new MTopBar.RightClickAdapter() {
            @Override
            public void onLeftClick(View view) {
                RechargeRecordActivity.this.finish();
            }
        });
        // Starts the first load only after super.onCreate has set up listController, which the
        // lines above already depend on.
        listController.refresh();
    }

    @Override
    public void onLoadPage(int page) {
        ListInterface.ListPresenter presenter = (RechargeRecordInterface.ViewModel) getPresenter4();
        // Read but not used; the page size is always 25.
        boolean useTestServer = AppUtils.useTestServer;
        // The page number is passed through as given; for example, page 2 becomes the arguments
        // {2, 25}.
        presenter.loadData(new Object[]{page, 25});
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        Drawable drawable = getDrawable(R.drawable.recyclerview_item_decoration);
        DividerDecoration dividerDecoration = null;
        // Without the drawable, null is returned, so no divider is added.
        if (drawable != null) {
            DividerDecoration dividerDecoration2 = new DividerDecoration(this, 1);
            dividerDecoration2.setDrawable(drawable);
            dividerDecoration = dividerDecoration2;
        }
        return dividerDecoration;
    }

    @Override
    public RewardAndRechargeAdapter<Order> createAdapter() {
        return new RewardAndRechargeAdapter<>(this, 1);
    }
}
