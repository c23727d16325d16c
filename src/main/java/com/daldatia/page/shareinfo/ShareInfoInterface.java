/*
 * Declares the model, view and presenter contracts for the share detail page, which MvpBinding
 * ties to ShareInfoModel and ShareInfoPresenterImpl. The service returns Observables for a share
 * record, an official post and a comment submission. The presenter subscribes to them and reports
 * each result to the view through showShareDetail, showInfo, the two like callbacks or
 * onCommentSent.
 */
package com.daldatia.page.shareinfo;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvpActivity;

import app.chorus.BaseResponse2;
import app.chorus.OfficialPostInfo;
import app.chorus.ShareRecord;

import app.data.SongInfo;

import com.daldatia.page.home.content.ContentShareLoader;

import io.reactivex.Observable;

@MvpBinding(
        model = ShareInfoModel.class,
        presenter = ShareInfoPresenterImpl.class)
interface ShareInfoInterface extends MvpInterface {

    /**
     * Share data source; every call returns a Observable that the presenter subscribes to rather than a
     * direct value.
     */
    abstract class ShareInfoService extends ContentShareLoader {
        public abstract Observable<? extends ShareRecord> fetchShare(String shareId);
        public abstract Observable<OfficialPostInfo> fetchShareInfo(String shareId);
        public abstract Observable<BaseResponse2> sendComment(int shareId, String comment);
    }

    abstract class ShareInfoView extends MvpActivity<ShareInfoPresenter> {
        /**
         * Receives records from both loadShare and loadShareInfo, because the presenter converts
         * an official post into a ShareRecord before calling this.
         */
        public abstract void showShareDetail(ShareRecord idName);
        abstract void showInfo(SongInfo info);
        abstract void onLikeSucceeded(ShareRecord info);
        abstract void onLikeFailed(ShareRecord info);
        public abstract void onCommentSent();
    }

    abstract class ShareInfoPresenter extends MvpPresenterImpl<ShareInfoService, ShareInfoView> {
        public abstract void loadShare(String shareId, boolean showError);
        public abstract void loadShareInfo(String des, boolean showError);
        public abstract void sendComment(int shareId, String text);
        public abstract void toggleLike(ShareRecord shareRecord);

        /**
         * Converts the given record into a SongInfo and hands it to showInfo.
         */
        public abstract void loadInfo(ShareRecord shareRecord);
    }
}
