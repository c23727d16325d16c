/*
 * Hosts the live-room main page: by default a room tab list, with a search-history fragment and a
 * room-entry button on top. showDefaultFragment puts the room tabs into R.id.content_fl, and
 * showContentFragment adds the search-history fragment over them, optionally on the back stack.
 * updateButtonText stores the button's mode as the tag on R.id.tv_01, and onClick reads that tag.
 * In cancel mode the click goes to the base class. Otherwise the network, account-limit and login
 * checks run, and a RoomEntryAction with code 0 finishes the room entry.
 */
package app.live.main;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.audio3.BadgeStyles;
import app.audio3.HeroCommonManager;
import app.audio3.LoginUtil;
import app.chorus.ActionType;
import app.guide.GuideTaskClickListener;
import app.roomlist.RoomTabFragment;
import app.roomsearch.SearchResultFragment;
import app.search.SearchHistoryFragment;

import com.daldatia.base.MvpInterface;
import com.daldatia.page.live.main.wrapper.MainWrapperInterface;
import com.daldatia.page.selrovex.search.wrapper.SearchWrapperFragment;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final class LiveMainWrapperFragment extends SearchWrapperFragment implements MainWrapperInterface.MainWrapperView {
    /**
     * A stored room id of 0 means the user has no room yet; RoomEntryAction opens the setup screen
     * for it instead of a room.
     */
    public static final int NO_ROOM_ID = 0;

    @Override
    public String getContentFragmentName() {
        return SearchResultFragment.class.getName();
    }

    @Override
    public boolean isContentShown() {
        return findFragmentByClass(SearchHistoryFragment.class) != null;
    }

    @Override
    public void showContentFragment(boolean popBackStack) {
        // Looks the history fragment up by class so repeated calls reuse the existing instance and
        // never stack a second copy.
        Fragment f = findFragmentByClass(SearchHistoryFragment.class);
        boolean isShow = f != null;
        if (!isShow) {
            f = new SearchHistoryFragment();
            ((SearchHistoryFragment) f).setArguments(getArguments());
            ((SearchHistoryFragment) f).itemListener = this;
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.content_fl, f, SearchHistoryFragment.class.getName());
            // Only back-stacked additions can later be removed by popAllFragments or the back key.
            if (popBackStack) {
                transaction.addToBackStack(SearchHistoryFragment.class.getName());
            }
            transaction.commit();
        }
    }

    @Override
    public void updateButtonText(boolean isShownContent) {
        // The tag carries the mode to onClick: TRUE means the button currently shows the cancel
        // text.
        this.viewDelegate.setTag(R.id.tv_01, isShownContent);
        int resId = isShownContent ? R.string.dia_cancel_str : R.string.app_k_room_71;
        this.viewDelegate.setTextResource(R.id.tv_01, resId);
    }

    @Override
    public void popAllFragments() {
        // popBackStackImmediate returns false once nothing is left to pop, so the loop empties
        // this fragment's child back stack. The room tab fragment, added without a back-stack
        // entry, stays in place.
        while (getChildFragmentManager().popBackStackImmediate()) {
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.kr_fragment_room_main_wrapper;
    }

    @Override
    public int getTitleRes() {
        return R.string.app_k_room_72;
    }

    @Override
    public Class<? extends Fragment> getContentFragmentClass() {
        return SearchResultFragment.class;
    }

    @Override
    public int getRequestCode() {
        return 1000;
    }

    @Override
    public void showDefaultFragment() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Added with no tag and no back-stack entry, so it forms the base layer under any
        // back-stacked fragments.
        transaction.add(R.id.content_fl, new RoomTabFragment(), null);
        transaction.commit();
    }

    @Override
    public void onContentViewCreated() {
        super.onContentViewCreated();
        View rootView = this.viewDelegate.getItemView();
        if (rootView != null) {
            // Sets bottom padding equal to the home bottom bar height, reserving that space below
            // the content.
            rootView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.home_bottom_bar_height));
        }
    }

    @Override
    public void onClick(View v) {
        Integer valueOf = v != null ? Integer.valueOf(v.getId()) : null;
        // A null view gives a null id and falls through to the base handler.
        if (valueOf != null && valueOf.intValue() == R.id.tv_01) {
            Object tag2 = v.getTag();
            // Cancel mode: the base class handles the click.
            if (Intrinsics.areEqual(Boolean.TRUE, tag2)) {
                super.onClick(v);
            } else if (!BadgeStyles.checkNetworkAndWarn(getContext())) {
                if (!HeroCommonManager.checkAccountLimit(HeroCommonManager.INSTANCE, getContext(), ActionType.KG_ROOM_ENTER, null, 4)) {
                    LoginUtil.invokeAfterLogin(null, this, new RoomEntryAction(this, 0), null, 10);
                }
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void bindViewModel(MvpInterface.MvpAttacher mvpAttacher) {
        // The cast throws ClassCastException if the attacher is not a MainWrapperPresenter.
        MainWrapperInterface.MainWrapperPresenter mainWrapperPresenter = (MainWrapperInterface.MainWrapperPresenter) mvpAttacher;
        Intrinsics.checkNotNullParameter(mainWrapperPresenter, "viewModel");
        GuideTaskClickListener.Companion companion = GuideTaskClickListener.Companion;
        // Registers this fragment as an observer with GuideTaskClickListener.
        GuideTaskClickListener.attachObserver(this);
    }
}
