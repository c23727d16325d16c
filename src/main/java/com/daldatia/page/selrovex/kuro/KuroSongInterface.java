package com.daldatia.page.selrovex.kuro;

import androidx.lifecycle.LiveData;

import com.daldatia.base.LoadStrategy;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import app.chorus.BaseResponse2;
import app.chorus.ConfigOption;
import app.chorus.Pair2;
import app.chorus.UnShelveMap;
import app.data.PlayerSongInfo;
import app.data.SongInfo;

import check.RecordData;

import java.util.List;
import java.util.Set;

import song.SongDetailView;
import song.SongPresenter;

import ui.list.ListBase;
import ui.list.ListFragment;

/**
 * The contract of the song list page (KuroSongFragment): the downloaded songs (page 60000), the
 * local and imported songs (9, 25) and the local records (60001, 60004, 60005, 60007).
 */
@MvpBinding(model = SelroVexFactory.class, presenter = KuroSongPresenterImpl.class)
public interface KuroSongInterface extends MvpInterface {

    abstract class KuroSongPresenter extends ListInterface.ListPresenter<BaseResponse2, KuroSongModel, KuroSongView> implements SongPresenter<KuroSongModel, KuroSongView> {
        /**
         * Loads the shelf settings (which songs and records are pulled off); the view gets them
         * through showSettings.
         */
        public abstract void loadSongSettings();

        /**
         * Loads the star targets of the downloaded songs (the trophy pager of page 60000) by the
         * given strategy; they come through getListLiveData.
         */
        public abstract void loadSongsForTarget(LoadStrategy strategy);

        /**
         * Deletes the selected rows of the page; the view gets the removed positions through
         * showSelectedIndexes.
         */
        public abstract void loadSelectedSongs(int pageType, List<Object> items, Set<Integer> positions);

        /**
         * Uploads a competition record for sharing; the live data gives the upload's result.
         */
        public abstract LiveData<Object> getShareLiveData(RecordData record, app.chorus.RecordUploadInfo info, ConfigOption option);

        /**
         * Shares a local record (its play info and the record come through showSongGroups).
         */
        public abstract void shareSong(KuroSongView view, RecordData record);

        /**
         * Changes of the imported song list (page 25).
         */
        public abstract LiveData<Object> getSongLiveData();

        /**
         * The user's trophy info (page 60000).
         */
        public abstract LiveData<Object> getListLiveData();
    }

    abstract class KuroSongModel extends ListBase<BaseResponse2> {
    }

    abstract class KuroSongView extends ListFragment<KuroSongPresenter, BaseResponse2, Object, KuroSongListAdapter> implements SongDetailView {
        public abstract int getCount();

        public abstract void onLoadMore();

        public abstract void showTip(Object tag, String message);

        public abstract void showConfirm(Object tag, String title, String content, String key);

        public abstract void showSelectedIndexes(List<Integer> indexes);

        public abstract void showSettings(UnShelveMap settings);

        public abstract void showSongGroups(Pair2<PlayerSongInfo, RecordData> pair);

        public abstract void showItemInfo(RecordData record);
    }
}
