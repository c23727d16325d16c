package app.contribution;

import android.content.Context;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.common.CommonInterface;
import com.daldatia.page.discover.roomContribution.RoomContributionInterface;

import cq.Intrinsics;

import app.audio3.Toaster;

import java.util.List;

/**
 * Room contribution list. It pages through the view model using its own pageIndex, sortType and
 * pageSize.
 */
public final class ContributionFragment extends RoomContributionInterface.Controller implements ContributionAdapter.Listener {
    public int pageIndex;
    public int sortType = 1;
    public int pageSize = 1;
    public NameListener nameListener;

    public interface NameListener {
        void onNamesLoaded(List<String> list);
    }

    public static final int START_PAGE = 0;

    @Override
    public void onPresenterReady(CommonInterface.Presenter presenter) {
        RoomContributionInterface.ViewModel viewModel2 = (RoomContributionInterface.ViewModel) presenter;
        Intrinsics.g(viewModel2, "viewModel");
        super.onPresenterReady(viewModel2);
        // Observing with the fragment as lifecycle owner ties delivery to its lifecycle. Kind 0
        // routes values to this fragment.
        viewModel2.getDetailLiveData().f(this, new ContributionObserver(this, 0));
    }

    @Override
    public BaseAdapter2 createAdapter() {
        Context context = getContext();
        Intrinsics.d(context);
        ContributionAdapter contributionAdapter = new ContributionAdapter(context);
        // The adapter calls back into this fragment and starts with the fragment's current sort
        // type. A later change to sortType does not reach an adapter already built.
        contributionAdapter.listener = this;
        contributionAdapter.sortType = this.sortType;
        return contributionAdapter;
    }

    @Override
    public void showMessage(String s) {
        Toaster.showToast(this, s);
    }

    @Override
    public void onLoadPage(int i) {
        // The page argument is ignored. Every load uses the stored pageIndex, sortType and
        // pageSize.
        getPresenter2().loadData(this.pageIndex, this.sortType, this.pageSize);
    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher mvpAttacher) {
        // Same wiring as the Presenter overload, so either attach path registers the detail
        // observer.
        RoomContributionInterface.ViewModel viewModel2 = (RoomContributionInterface.ViewModel) mvpAttacher;
        Intrinsics.g(viewModel2, "viewModel");
        super.onPresenterReady(viewModel2);
        viewModel2.getDetailLiveData().f(this, new ContributionObserver(this, 0));
    }
}
