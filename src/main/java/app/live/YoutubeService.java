/*
 * Model for the YouTube song list that forwards each call to the repository with the device id:
 * addItem sends a request with the kind's int code, and loadItems fetches the song list. Both are
 * suspend calls that return a Flow.
 */
package app.live;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.room.lm.YoutubeInterface;

import app.chorus.BaseResponse2;
import app.chorus.YoutubeSongList;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public final class YoutubeService extends BasePresenter2 implements YoutubeInterface.YoutubeModel {
    @Override
    public Object addItem(Integer id, String url, String title, OperationKind operationKind, Continuation<? super Flow<? extends BaseResponse2>> continuation) {
        // Only the int code of operationKind reaches the repository; a null kind throws
        // NullPointerException.
        return getRepository().addItem(getDeviceId(), id, url, title, operationKind.getValue(), continuation);
    }

    @Override
    public Object loadItems(Continuation<? super Flow<YoutubeSongList>> continuation) {
        return getRepository().searchYoutubeSongs(getDeviceId(), continuation);
    }
}
