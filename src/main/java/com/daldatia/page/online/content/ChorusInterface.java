/*
 * Ties the chorus list together: the annotation names the fetcher as model and ChorusViewModel as
 * presenter, and the nested abstract types fix the page data type, row type and adapter shared by
 * presenter and fragment.
 */
package com.daldatia.page.online.content;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;
import ui.list.ListBase;
import ui.list.ListFragment;
import player.PlayerChorusInfo;

@MvpBinding(model = OtherChorusFetcher.class, presenter = ChorusViewModel.class)
public final class ChorusInterface implements MvpInterface {

    public abstract static class ChorusModel extends ListBase<PlayerChorusInfo> {

    }

    public abstract static class ViewModel extends ListInterface.ListPresenter<PlayerChorusInfo, ChorusModel, ChorusView> {

    }

    public abstract static class ChorusView extends ListFragment<ChorusInterface.ViewModel, PlayerChorusInfo, PlayerChorusInfo.ChorusInfo, ChorusAdapter> {
    }
}
