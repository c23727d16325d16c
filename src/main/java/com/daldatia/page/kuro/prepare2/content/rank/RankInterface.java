package com.daldatia.page.kuro.prepare2.content.rank;

import app.chorus.RankBoard;
import app.chorus.Response;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;
import ui.list.ListBase;
import ui.list.ListFragment;

/**
 * The binding names the concrete model and presenter classes that pair with this contract;
 * renaming either requires updating this annotation.
 */
@MvpBinding(model = RankModelImpl.class, presenter = RankPresenterImpl.class)
interface RankInterface extends MvpInterface {

    abstract class RankModel extends ListBase<RankBoard> {
    }

    abstract class RankPresenter extends ListInterface.ListPresenter<RankBoard, RankModel, RankView> {
    }

    abstract class RankView extends ListFragment<RankPresenter, RankBoard, Object, RankAdapter> {
        /**
         * The last board loaded; the next page starts after its last rank.
         */
        public RankBoard model2;

        /**
         * Shows a loaded board's header and tab titles.
         */
        public abstract void showRankData(Response data);
    }
}
