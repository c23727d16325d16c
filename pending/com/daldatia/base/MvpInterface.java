package com.daldatia.base;

import androidx.lifecycle.LifecycleObserver;

@MvpBinding
public interface MvpInterface {
    /**
     * attach and detach should be paired across the presenter's lifetime.
     */
    interface MvpPresenter {
        void onAttach();
        void detach();
    }

    interface MvpView extends ExceptionHandlerOwner {
        void showLoading(String message);

        void showToast(String message);

        void showTitle(String title);

        void showDialog(String msgTitle, String message);

        void showConfirmDialog(String title, String Message);

        void showSongList(RxMessage message);

        void showVersionList(RxErrorWithLevel message);
    }


    /**
     * Being a LifecycleObserver, an attacher can be registered with a lifecycle to bind a
     * presenter to its view.
     */
    interface MvpAttacher<M extends MvpPresenter, V extends MvpView> extends LifecycleObserver {
        void attachView(M mvpPresenter, V mvpView);
    }

}
