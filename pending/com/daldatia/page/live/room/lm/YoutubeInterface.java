package com.daldatia.page.live.room.lm;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.chorus.BaseResponse2;
import app.chorus.YoutubeSong;
import app.chorus.YoutubeSongList;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import app.live.OperationKind;
import app.live.YoutubeService;

import kotlin.coroutines.Continuation;

/**
 * Binds the room's YouTube song queue screen to YoutubeService.
 */
@MvpBinding(model = YoutubeService.class, presenter = YoutubeViewModel.class)
public interface YoutubeInterface extends MvpInterface {

    interface YoutubeView extends MvpView {

    }

    /**
     * Loads, reorders and deletes queue entries; each call yields a Flow of the server response.
     */
    interface YoutubePresenter extends MvpAttacher<YoutubeModel, MvpView> {
        public abstract Object loadItems(Continuation<? super Flow<YoutubeSongList>> continuation);

        /**
         * The list holds the new order of the entries.
         */
        public abstract Object reorderItems(List<Integer> list, Continuation<? super Flow<? extends BaseResponse2>> continuation);

        public abstract Object deleteItem(YoutubeSong youtubeSong, int i, Continuation<? super Flow<? extends BaseResponse2>> continuation);
    }

    /**
     * Adds an entry with the given operation kind and reloads the list.
     */
    interface YoutubeModel extends MvpPresenter {
        public abstract Object addItem(Integer num, String str, String str2, OperationKind operationKind, Continuation<? super Flow<? extends BaseResponse2>> continuation);

        public abstract Object loadItems(Continuation<? super Flow<YoutubeSongList>> continuation);
    }
}
