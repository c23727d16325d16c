/*
 * Picks a repository request by tab index and returns an Observable of ChorusListResult. Search
 * tabs 5–7 convert other response types with the mappers. In download mode, each emitted result
 * gets SongInfo objects attached to its rows before the presenter sees it. requestHelper exists
 * from onResumed until onDetachedCleanup.
 */
package com.daldatia.page.selrovex.chorus.content;

import app.chorus.ChorusListResult;
import app.chorus.SongInfo3;

import app.audio3.ImageLoader;
import app.audio3.SongUtil;
import app.audio3.Utils;

import app.data.SongInfo;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import song.SongDownloadProxy;
import song.SongType;

public class ContentModelImpl extends ContentInterface.ContentModel {
    /**
     * The presenter's song callbacks call this helper, so they work only between onResumed and
     * onDetachedCleanup.
     */
    public SongDownloadProxy requestHelper;

    @Override
    public void onDetachedCleanup() {
        requestHelper.unregisterDownloadReceiver();
        requestHelper = null;
    }

    @Override
    public void onResumed() {
        requestHelper = new SongDownloadProxy(getRepository());
    }

    @Override
    public Observable<ChorusListResult> loadChorusList(int index, int page, String searchWord, int pageSize, int type) {
        Observable<ChorusListResult> o;
        // The friend tab and plain search (4) pass pageSize; the other tabs pass the device id
        // instead. An unknown index emits one empty result.
        switch (index) {
            case 0:
                o = getRepository().loadFriendChorus(type, page, pageSize);
                break;
            case 1:
                o = getRepository().loadOriginalChorus(type, page, getDeviceId());
                break;
            case 2:
                o = getRepository().loadMyChorus(type, page, getDeviceId());
                break;
            case 3:
                o = getRepository().loadHallChorus(type, page, getDeviceId());
                break;
            case 4:
                o = getRepository().searchChorus(type, searchWord, page, pageSize);
                break;
            case 5:
                o = getRepository().searchChorusInfo(type, searchWord, page, getDeviceId())
                        .map(new ChorusResponseMapper(this));
                break;
            case 6:
                o = getRepository().searchChorus(type, searchWord, page, 2, getDeviceId())
                        .map(new ChorusResultMapper(this));
                break;
            case 7:
                o = getRepository().searchChorus(type, searchWord, page, 3, getDeviceId())
                        .map(new ChorusResultMapper(this));
                break;
            default: {
                ChorusListResult response = new ChorusListResult();
                o = Observable.just(response);
                break;
            }
        }
        // Runs on each emitted result before the subscriber receives it.
        return o.doOnNext(new Consumer<ChorusListResult>() {
            @Override
            public void accept(ChorusListResult response) {
                if ((type & 0xf) > 0 &&
                        Utils.hasItems(response.mChorusList)) {
                    for (int i = 0; i < response.mChorusList.size(); i++) {
                        SongInfo3 t = response.mChorusList.get(i);
                        SongInfo si = t.toSongData();
                        // The user space is joined to the head URL here, while the fragment's
                        // share uses mSpaceUrl.
                        si.setIconPath(ImageLoader.joinUrl(response.mHeadUrl, t.mHeadPath));
                        si.setHeaderUrl(ImageLoader.joinUrl(response.mHeadUrl, t.mHeadPath));
                        si.setUserSpace(ImageLoader.joinUrl(response.mHeadUrl, t.mUserId));
                        t.setSong(si);
                        // Assigns chorus song types across the whole list, using the type flags
                        // and the repository.
                        SongUtil.INSTANCE
                                .assignSongTypes(type, response.mChorusList, getRepository(), SongType.CHORUS);
                    }
                }
            }
        });
    }
}
