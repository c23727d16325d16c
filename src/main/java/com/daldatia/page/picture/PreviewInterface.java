/*
 * Declares the picture-preview contract, binding PreviewCommentPresenter as model and
 * PreviewViewModel as presenter. The model returns Observables for sharing and for setting a
 * thumb-up state. The view model wraps these as actions and exposes their outcomes as LiveData.
 */
package com.daldatia.page.picture;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.chorus.BaseResponse2;
import app.chorus.ShareRecord;

import app.picture.preview.PreviewCommentPresenter;

import io.reactivex.Observable;

@MvpBinding(model = PreviewCommentPresenter.class, presenter = PreviewViewModel.class)
public final class PreviewInterface implements MvpInterface {

    public interface Model extends MvpInterface.MvpPresenter {
        Observable<BaseResponse2> share(ShareRecord shareRecord, String str);

        /**
         * PreviewViewModel passes 1 to set a thumb-up and 0 to cancel it.
         */
        Observable<BaseResponse2> thumbUp(ShareRecord shareRecord, int i);
    }

    public interface View2 extends MvpInterface.MvpView {
    }

    public interface ViewModel extends MvpInterface.MvpAttacher<Model, MvpInterface.MvpView> {

        public abstract LiveData<String> getShareMessage();

        public abstract LiveData<Integer> getThumbState();

        public abstract void share(ShareRecord shareRecord, String str);

        public abstract void toggleThumb(ShareRecord shareRecord);
    }
}
