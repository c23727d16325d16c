package com.daldatia.base;

import androidx.lifecycle.LifecycleEventObserver;

@MvpBinding
public interface MvpInterface {
    /**
     * attach and detach should be paired across the presenter's lifetime.
     */
    interface MvpPresenter {
        void onAttach();
        void detach();
    }

    /**
     * A screen's model: the attach/detach pair of MvpPresenter, under the name the model
     * interfaces use.
     */
    interface MvpModel extends MvpPresenter {
    }

    interface MvpView extends ExceptionHandlerOwner {
        void showLoading(String message);

        void showToast(String message);

        void showTitle(String title);

        void showDialog(String msgTitle, String message);

        void showConfirmDialog(String title, String Message);

        void showSongList(RxMessage message);

        void showVersionList(RxErrorWithLevel message);

        /**
         * The handler a view has when it supplies none of its own: none.
         */
        final class DefaultImpls {
            public static kotlinx.coroutines.CoroutineExceptionHandler getExceptionHandler(MvpView view) {
                return null;
            }
        }
    }

    /**
     * The view side that an activity base implements.
     */
    interface MvpActivityView extends MvpView {
    }


    /**
     * Being a LifecycleEventObserver, an attacher can be registered with a lifecycle to bind a
     * presenter to its view.
     */
    interface MvpAttacher<M extends MvpPresenter, V extends MvpView> extends LifecycleEventObserver {
        void attachView(M mvpPresenter, V mvpView);
    }

}
