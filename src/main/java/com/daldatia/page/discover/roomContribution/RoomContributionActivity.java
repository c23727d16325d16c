/*
 * Shows one room's monthly contribution screen: a header with the room image, rank, charm, name
 * and owner, and below it a two-page ViewPager2 of ContributionFragment lists under tabs. The room
 * id, month, type and optional header data come from intent extras that Companion.createIntent
 * builds and the activity reads lazily. If the extras carry a ContributionUser, onCreate binds it
 * at once; otherwise onCreate asks the view model to load the contribution, whose live data is
 * observed from onPresenterReady. The fragment whose type matches the intent's type reports tab
 * names back through onNamesLoaded.
 */
package com.daldatia.page.discover.roomContribution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.util3.ListUtil;

import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpInterface;
import com.daldatia.widget.MTopBar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lorvevo.app.kge.R;

import app.medal.MedalBadgeLambda;

import app.contribution.ContributionFragment;
import app.contribution.KaraokeDialogListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.chorus.ChannelPage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.audio3.ImageLoader;
import app.audio3.Utils;

import image.ImageOptions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.init.CommonUtils;

import app.util4.CommonToast;

import app.image3.RoundedCornersTransformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RoomContributionActivity extends MvpActivity implements RoomContributionInterface.RoomContributionView, ContributionFragment.NameListener, View.OnClickListener {
    /**
     * Each Lazy reads its intent extra on first access. The defaults are roomId 0, monthId 1 and
     * type 1.
     */
    public final Lazy roomId;
    public final Lazy monthId;
    public final Lazy type;
    /**
     * Header data set by bindContribution; onClick reads its user id.
     */
    public ChannelPage.ContributionUser contribution;
    public ArrayList<String> titles;
    /**
     * Resolved on first use; checkNotNull throws if the layout has no room_contribution_tab1 view.
     */
    public final Lazy tabLayout;
    public final static Companion companion = new Companion(null);

    public final static class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * The keys written here are the ones that onCreate and the lazy fields read back; titleArr
         * may be null.
         */
        public final Intent createIntent(Context ctx, int roomId, int monthId, int type, ChannelPage.ContributionUser item, ArrayList<String> titleArr) {
            Intent intent = new Intent(ctx, RoomContributionActivity.class);
            intent.putExtra("roomId", roomId);
            intent.putExtra("monthId", monthId);
            intent.putExtra("type", type);
            intent.putExtra("contribution", item);
            intent.putStringArrayListExtra("titleArr", titleArr);
            return intent;
        }

    }

    public RoomContributionActivity() {
        this.type = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return RoomContributionActivity.this.getIntent().getIntExtra("type", 1);
            }
        });
        this.monthId = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return RoomContributionActivity.this.getIntent().getIntExtra("monthId", 1);
            }
        });
        this.tabLayout = LazyKt.lazy(new Function0() {
            @Override
            public final TabLayout invoke() {
                View v = RoomContributionActivity.this.viewDelegate.findViewById(R.id.room_contribution_tab1);
                Intrinsics.checkNotNull(v);
                return (TabLayout) v;
            }
        });
        this.roomId = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return RoomContributionActivity.this.getIntent().getIntExtra("roomId", 0);
            }
        });
    }

    @Override
    public void onNamesLoaded(List<String> list) {
        // Names fill tabs by position, so the first name labels tab 0. A name with no matching tab
        // is skipped, and a null list changes nothing.
        if (list != null) {
            int i = 0;
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                int index = i++;
                // The index turns negative only after int overflow, and then this throws instead
                // of looking up a tab.
                if (index < 0) {
                    ListUtil.throwIndexOverflow();
                }
                String name = (String) item;
                TabLayout.Tab tab = ((TabLayout) this.tabLayout.getValue()).getTabAt(index);
                if (tab != null) {
                    tab.setText(name);
                }
            }
        }
    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher viewModel) {
        // Throws if the attacher is null, and the cast requires it to be this screen's ViewModel.
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ((RoomContributionInterface.ViewModel) viewModel).getContributionLiveData().observe(this, new ContributionHeaderObserver(this));
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, so nothing matches. Only the nickname text and the head
        // image open the user page, and only once a contribution with a non-null user id is bound.
        Integer id = v != null ? v.getId() : null;
        boolean need;
        if (id != null && id == R.id.discover_3_2_8_tv2 || id != null && id == R.id.discover_3_2_8_iv2) {
            need = true;
        } else {
            need = false;
        }

        if (need) {
            ChannelPage.UserInfo info = this.contribution;
            if (info != null) {
                String userId = info.getUserId();
                if (userId != null) {
                    CommonToast.openUserPage(this, userId);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_contribution);
        MTopBar topBar = this.getTopBar();
        topBar.setLeftIconVisible(true);
        topBar.setListener(new MTopBar.RightClickAdapter() {
            @Override
            public void onLeftClick(View left) {
                Intrinsics.checkNotNullParameter(left, "left");
                RoomContributionActivity.this.finish();
            }
        });
        // The titles are kept even when no contribution extra is present.
        this.titles = this.getIntent().getStringArrayListExtra("titleArr");
        Serializable serializable = this.getIntent().getSerializableExtra("contribution");
        ChannelPage.ContributionUser item;
        if (serializable instanceof ChannelPage.ContributionUser) {
            item = (ChannelPage.ContributionUser) serializable;
        } else {
            item = null;
        }

        // bound stays null unless binding ran, and a null value selects the load path below.
        Unit bound = null;
        if (item != null) {
            this.bindContribution(item, this.titles);
            bound = Unit.INSTANCE;
        }

        // nothing was passed in, so load it
        if (bound == null) {
            ((RoomContributionInterface.ViewModel) this.getPresenter4()).loadContribution((Integer) this.roomId.getValue(), (Integer) this.monthId.getValue());
        }
    }

    public final void bindContribution(ChannelPage.ContributionUser contribution, ArrayList<String> titles) {
        this.setProgressVisible(R.id.room_contribution_app_bar, true);
        this.contribution = contribution;
        this.titles = titles;
        ImageLoader.Builder roomImageHelper = this.getImageHelper();
        roomImageHelper.urlPath = contribution.getRoomImg();
        roomImageHelper.requestOptions = ImageOptions.withTransformation(new RoundedCornersTransformation(Utils.dpToPx(this, 10.0F)))
                .placeholder(R.drawable.kr_room_default_3)
                .error(R.drawable.kr_room_default_3);
        roomImageHelper.into((ImageView) this.findChildView(R.id.room_contribution_iv1));
        // Ranks 1 to 3 show an image whose level is the rank; any other rank, including 0, shows
        // the number as text. For example, rank 2 sets image level 2, and rank 7 shows "7".
        int rank = contribution.getRank();
        boolean rankInfo = 1 <= rank && rank < 4;
        this.setProgressVisible(R.id.discover_3_rank_iv, rankInfo);
        this.setProgressVisible(R.id.discover_3_rank_tv, !rankInfo);
        if (rankInfo) {
            this.viewDelegate.setImageLevel2(R.id.discover_3_rank_iv, rank);
        } else {
            this.setTextOfView(R.id.discover_3_rank_tv, String.valueOf(rank));
        }

        // The charm value and its unit are joined with no separator.
        this.setTextOfView(R.id.discover_3_2_8_tv5, contribution.getRoomCharm() + contribution.getRoomCharmUnit());
        ImageLoader.Builder headImageHelper = this.getImageHelper();
        headImageHelper.urlPath = contribution.getHeadUrl();
        headImageHelper.requestOptions = ImageLoader.getDefaultOptions();
        headImageHelper.into((ImageView) this.findChildView(R.id.discover_3_2_8_iv2));
        this.setTextOfView(R.id.discover_3_2_8_tv1, contribution.getRoomName());
        this.setTextOfView(R.id.discover_3_2_8_tv2, contribution.getNickName());
        ComposeView composeView = (ComposeView) this.findViewById(R.id.discover_3_2_8_iv10);
        if (composeView != null) {
            composeView.setContent((Function2) CommonUtils.composableLambda(-706335898, true, new MedalBadgeLambda(contribution, null)));
        }

        this.getTopBar().setCenterTitle(contribution.getRoomName());
        // checkNotNull throws if the layout has no pager.
        View pagerView = this.findChildView(R.id.room_contribution_viewpager2);
        Intrinsics.checkNotNull(pagerView);
        ViewPager2 pager = (ViewPager2) pagerView;
        FragmentManager manager = this.getSupportFragmentManager();
        androidx.lifecycle.Lifecycle lifecycle = this.getLifecycle();
        pager.setAdapter(new FragmentStateAdapter(manager, lifecycle) {
            @Override
            public int getItemCount() {
                return 2;
            }

            @Override
            public Fragment createFragment(int position) {
                ContributionFragment fragment = new ContributionFragment();
                RoomContributionActivity activity = RoomContributionActivity.this;
                // Position 0 holds the type 1 list and position 1 the type 2 list. Both pages use
                // the lazy room and month ids.
                fragment.type = 1 == position ? 2 : 1;
                fragment.roomId = (Integer) activity.roomId.getValue();
                fragment.monthId = (Integer) activity.monthId.getValue();
                // Only the page whose type equals the intent's type gets the activity as its
                // NameListener, so the tab names come from that one list.
                if ((Integer) activity.type.getValue() == fragment.type) {
                    fragment.listener = activity;
                }

                return fragment;
            }
        });
        new TabLayoutMediator((TabLayout) this.tabLayout.getValue(), pager, new KaraokeDialogListener(this)).attach();
        // Type 2 opens on page 1 and any other type on page 0, without animation.
        pager.setCurrentItem(2 != (Integer) this.type.getValue() ? 0 : 1, false);
        // The header click listeners are wired last, after the views are bound, and they route to
        // onClick.
        this.viewDelegate.setOnClickListeners(this, R.id.discover_3_2_8_tv2, R.id.discover_3_2_8_iv2);
    }
}
