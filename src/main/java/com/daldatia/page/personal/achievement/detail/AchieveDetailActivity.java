/*
 * Shows an achievement's detail for the user, achievement and type passed as intent extras, which
 * Launcher sets. onCreate sets the layout, picks a background by type, shows the item list only
 * for type 2, and asks the presenter to fetch the detail. The presenter's LiveData, observed once
 * the presenter is ready, delivers the result to UiUpdateConsumer. Tapping a list item moves the
 * ViewPager2 to the same position, and the back icon leaves the screen.
 */
package com.daldatia.page.personal.achievement.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.achieve.AchieveDetailResult;
import app.achieve.Achievement;
import app.achievement.detail.PositionSelectionListener;
import app.callback2.UiUpdateConsumer;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpInterface;
import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AchieveDetailActivity extends MvpActivity implements AchieveDetailInterface.AchieveView,
        BaseAdapter2.ItemHolder, View.OnClickListener {

    public static final int INITIAL_VALUE = 0;
    /**
     * The userId extra is required: the first getValue, in onCreate, throws if it is missing or
     * null.
     */
    public final Lazy<String> userIdLazy = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            String stringExtra = getIntent().getStringExtra("userId");
            Intrinsics.checkNotNull(stringExtra);
            return stringExtra;
        }
    });
    /**
     * A missing or null extra reads back as 0, so a null achieveId or achieveType from Launcher
     * becomes 0.
     */
    public final Lazy<Integer> achieveIdLazy = LazyKt.lazy(new Function0<Integer>() {
        @Override
        public Integer invoke() {
            return getIntent().getIntExtra("achieveId", 0);
        }
    });
    public final Lazy<Integer> achieveTypeLazy = LazyKt.lazy(new Function0<Integer>() {
        @Override
        public Integer invoke() {
            return getIntent().getIntExtra("achieveType", 0);
        }
    });
    /**
     * The view lookups go through viewDelegate, so they are valid only after setContentView in
     * onCreate.
     */
    public final Lazy<View> backgroundLazy = LazyKt.lazy(new Function0<View>() {
        @Override
        public View invoke() {
            View findViewById = findView(AchieveDetailActivity.this, R.id.background);
            Intrinsics.checkNotNull(findViewById);
            return findViewById;
        }
    });
    public final Lazy<ViewPager2> detailPagerLazy = LazyKt.lazy(new Function0<ViewPager2>() {
        @Override
        public ViewPager2 invoke() {
            View findViewById = findView(AchieveDetailActivity.this, R.id.detail_vp);
            Intrinsics.checkNotNull(findViewById);
            return (ViewPager2) findViewById;
        }
    });
    public final Lazy<RecyclerView> detailRecyclerLazy = LazyKt.lazy(new Function0<RecyclerView>() {
        @Override
        public RecyclerView invoke() {
            View findViewById = findView(AchieveDetailActivity.this, R.id.detail_rv);
            Intrinsics.checkNotNull(findViewById);
            return (RecyclerView) findViewById;
        }
    });
    public PositionSelectionListener positionListener;

    public static final class Launcher {
        /**
         * A null context starts nothing; the Integer extras are stored as boxed values, which
         * getIntExtra reads back.
         */
        public static void start(Context context, String userId, Integer achieveId, Integer achieveType) {
            if (context != null) {
                Intent intent = new Intent(context, AchieveDetailActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("achieveId", achieveId);
                intent.putExtra("achieveType", achieveType);
                context.startActivity(intent);
            }
        }
    }

    public static final View findView(AchieveDetailActivity activity, int id) {
        return activity.viewDelegate.findViewById(id);
    }

    public final int getAchieveType() {
        return achieveTypeLazy.getValue().intValue();
    }

    public final RecyclerView getDetailRecyclerView() {
        return detailRecyclerLazy.getValue();
    }

    public final ViewPager2 getDetailPager() {
        return detailPagerLazy.getValue();
    }

    @Override
    public void onItemClick(View view, Object holder, int position) {
        Achievement item = (Achievement) holder;
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(item, "t");
        getDetailPager().setCurrentItem(position, true);
    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher viewModel) {
        AchieveDetailInterface.AchieveDataSource source = (AchieveDetailInterface.AchieveViewModelContract) viewModel;
        Intrinsics.checkNotNullParameter(source, "viewModel");
        // Observed only when the presenter provides a LiveData; the observer is bound to this
        // activity's lifecycle.
        LiveData<AchieveDetailResult> liveData = source.getDetailLiveData();
        if (liveData != null) {
            liveData.observe(this, new UiUpdateConsumer(this, 2));
        }
    }

    @Override
    public void onClick(View v) {
        // A null view and any id other than detail_iv1 are ignored.
        Integer valueOf = v != null ? v.getId() : null;
        if (valueOf != null && valueOf.intValue() == R.id.detail_iv1) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_achieve_detail);

        viewDelegate.setOnClickListener(R.id.detail_iv1, this);

        View background = backgroundLazy.getValue();
        // Type 1 uses background 1, and every other type, including the 0 default, uses background
        // 2.
        background.setBackgroundResource(getAchieveType() == 1 ? R.drawable.detail_chieve_bg_1 : R.drawable.detail_chieve_bg_2);

        // The item list is shown only for type 2; for other types only the pager is visible.
        getDetailRecyclerView().setVisibility(getAchieveType() == 2 ? View.VISIBLE : View.GONE);

        AchieveDetailInterface.AchieveViewModelContract presenter = (AchieveDetailInterface.AchieveViewModelContract) getPresenter4();
        // Runs last, after the views exist, and this is the first read of the userId extra.
        presenter.fetchAchieveDetail(userIdLazy.getValue(), achieveIdLazy.getValue(), getAchieveType());
    }
}
