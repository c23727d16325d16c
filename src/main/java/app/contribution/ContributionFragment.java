package app.contribution;

import android.content.Context;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.common.CommonInterface;
import com.daldatia.page.discover.roomContribution.RoomContributionInterface;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.Toaster;

import java.util.List;

/**
 * One tab of the room contribution page: the ranking of a room's month for one type (1 the users
 * who gave, 2 those who received), which the activity sets before the fragment loads.
 */
public final class ContributionFragment extends RoomContributionInterface.Controller implements ContributionAdapter.Listener {
    public int roomId;
    public int type = 1;
    public int monthId = 1;
    public NameListener listener;

    public interface NameListener {
        void onNamesLoaded(List<String> list);
    }

    public static final int START_PAGE = 0;

    @Override
    public void onPresenterReady(RoomContributionInterface.ViewModel presenter) {
        RoomContributionInterface.ViewModel viewModel2 = (RoomContributionInterface.ViewModel) presenter;
        Intrinsics.checkNotNullParameter(viewModel2, "viewModel");
        super.onPresenterReady(viewModel2);
        // Observing with the fragment as lifecycle owner ties delivery to its lifecycle. Kind 0
        // routes values to this fragment.
        viewModel2.getDetailLiveData().observe(this, new ContributionObserver(this, 0));
    }

    @Override
    public ContributionAdapter createAdapter() {
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        ContributionAdapter contributionAdapter = new ContributionAdapter(context);
        // The adapter calls back into this fragment and starts with the fragment's current sort
        // type. A later change to type does not reach an adapter already built.
        contributionAdapter.listener = this;
        contributionAdapter.sortType = this.type;
        return contributionAdapter;
    }

    @Override
    public void showToast(String s) {
        Toaster.showToast(getContext(), s);
    }

    @Override
    public void onLoadPage(int i) {
        // The page argument is ignored: the ranking comes whole. Every load uses the stored roomId,
        // type and monthId.
        getPresenter2().loadData(this.roomId, this.type, this.monthId);
    }
}
