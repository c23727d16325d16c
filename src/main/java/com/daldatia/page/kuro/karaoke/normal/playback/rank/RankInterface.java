package com.daldatia.page.kuro.karaoke.normal.playback.rank;

import app.chorus.BaseResponse2;
import app.chorus.RankBoard;
import app.chorus.RankInfo;
import app.data.SongInfo;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.kuro.prepare2.content.rank.RankAdapter;
import com.daldatia.page.list.ListInterface;
import io.reactivex.Observable;
import ui.list.ListBase;
import ui.list.ListFragment;

/**
 * The contract of the song rank page shown after singing: the record's own rank first, then the
 * board's pages.
 */
@MvpBinding(model = RankModel.class, presenter = RankPresenterImpl.class)
interface RankInterface extends MvpInterface {

    abstract class AbstractRankModel extends ListBase<RankBoard> {
        /** The record's rank: from the cache file at path when it exists, else from the server. */
        public abstract Observable<? extends RankInfo> requestRank(String path, String onlineId, float score, String rankId);

        /** Saves whether the record's rank is public. */
        public abstract Observable<BaseResponse2> requestAction(RankInfo rankInfo);
    }

    abstract class RankPresenter extends ListInterface.ListPresenter<RankBoard, AbstractRankModel, RankView> {
        public abstract void loadRank(String path, String songId, float score, String roomCode, RankInfo rankInfo);

        public abstract void loadMoreRank(String songId, int lastRankNum, int rankType, String roomCode, SongInfo source);

        public abstract void saveRankSetting(RankInfo rankInfo);
    }

    abstract class RankView extends ListFragment<RankPresenter, RankBoard, Object, RankAdapter> {
        /** The last board page loaded; the next page starts after its last rank. */
        public RankBoard rankPage;

        public abstract void setRankInfo(RankInfo info);

        /** The record's rank request has ended. */
        public abstract void onRankLoaded();

        /** The rank setting has been saved. */
        public abstract void onActionDone();

        /** The board has no page after the one shown. */
        public abstract void onLastPage();

        public abstract void onLoadMoreFailed();

        /** The record's rank could not be loaded. */
        public abstract void showError2(String error);

        @Override
        public void showError(String error) {
            super.showError(error);
            onLoadMoreFailed();
        }
    }
}
