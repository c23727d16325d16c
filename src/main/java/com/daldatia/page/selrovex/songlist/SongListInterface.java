/*
 * Declares the song list MVP contract: a presenter that loads BaseResponse2 pages and runs song
 * actions, a model whose song action emits an integer, and a list-fragment view that reacts to
 * that integer. MvpBinding names the presenter implementation and the model class used with it.
 * ActionCallback handles the KSongInfo result of one song request, and its flags decide whether
 * the view shows the detail or a SongBroadcast is sent instead.
 */
package com.daldatia.page.selrovex.songlist;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.list.ListInterface;
import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.SongUtil;

import broadcast.SongBroadcast;

import app.chorus.BaseResponse2;
import app.chorus.KSongInfo;
import app.chorus.SongVersion;

import io.reactivex.Observable;

import song.SongDetailView;
import song.SongDownloadProxy;
import song.SongPresenter;

import ui.list.ListBase;
import ui.list.ListFragment;

@MvpBinding(presenter = SongListPresenterImpl.class, model = com.daldatia.page.selrovex.songlist.SongListPresenter.class)
public interface SongListInterface extends MvpInterface {

    abstract class SongListPresenter extends ListInterface.ListPresenter<BaseResponse2, SongListModel, SongListView> implements SongPresenter<SongListModel, SongListView> {
        /**
         * The shown implementation subscribes to requestSongAction and passes the emitted integer
         * to onSongActionDone.
         */
        public abstract void handleSongAction(SongVersion detail, int pos);

        public static class ActionCallback extends MvpPresenterImpl.ResponseObserver {
            public final SongVersion song;
            /**
             * The low four bits mark live mode, and together with bit 0x200 they select the
             * live-specific paths below.
             */
            public final int flags;
            public final SongDetailView view;

            public ActionCallback(int flags, SongVersion song, SongDetailView view) {
                this.view = view;
                this.song = song;
                this.flags = flags;
            }

            @Override
            public void onValue(Object o) {
                KSongInfo detail = (KSongInfo) o;
                // 直播类型且带有 0x200 标志
                if ((flags & 0xf) > 0 && (flags & 0x200) == 0x200 && SongUtil.INSTANCE.isCached(detail, flags, -1)) {
                    // The detail is shown only in live mode with 0x200 set and when SongUtil
                    // reports the song as cached for these flags.
                    view.showSongDetail(detail);
                }
            }

            @Override
            public void onFailure(int code, String result) {
                // Failures are handed to SongDownloadProxy together with the view.
                SongDownloadProxy.dispatchDownloadResult(view, code, result);
            }

            @Override
            public void showToast(String msg) {
                // Outside that flag case the message is not shown, and a SongBroadcast with the
                // song id and type 2 is sent instead.
                if ((flags & 0xf) > 0 && (flags & 0x200) == 0x200) {
                    presenter.dispatchToast(presenter.shouldDispatch(), msg, null);
                } else {
                    SongBroadcast.send(HeroApplication.instance, song.getSongId(), 2);
                }
            }
        }
    }

    abstract class SongListModel extends ListBase<BaseResponse2> {
        /**
         * The emitted integer is used by the view as the position of the row to remove.
         */
        public abstract Observable<Integer> requestSongAction(SongVersion kVersion, int listType);
    }

    abstract class SongListView extends ListFragment<SongListPresenter, BaseResponse2, Object, SongListAdapter<Object, SongListAdapter.SongListListener<Object>>> implements SongDetailView {
        public abstract void onSongActionDone(SongVersion song, int pos);
    }

}
