package com.daldatia.base

import app.audio3.Logger2
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Completable

open class MvvmViewModel<M : MvpInterface.MvpPresenter?> : MvpPresenterImpl<M, MvpInterface.MvpView?>() {

    /**
     * Returning false lets this presenter run without an attached view.
     */
    override fun shouldDispatch(): Boolean {
        return false
    }

    companion object {
        /**
         * 根据 rxSource 的类型分发订阅
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> rxSubscribe(model: MvvmViewModel<*>, rxSource: Any, g: MvpPresenterImpl.BaseObserver<T>) {
            // Branch order matters: a source that matches more than one type is handled by the
            // first matching branch.
            when (rxSource) {
                is Maybe<*> -> {
                    model.addSubscribe2(rxSource as Maybe<T>, io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), g, null)
                }
                is Completable -> {
                    // This path casts the observer to EmptyObserver, so passing a b_2 source with
                    // any other observer type throws ClassCastException.
                    model.addSubscribe2(rxSource, io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), g as MvpPresenterImpl.EmptyObserver, null)
                }
                is Observable<*> -> {
                    model.addSubscribe2(rxSource as Observable<T>, io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), g, null)
                }
                is Flowable<*> -> {
                    model.addSubscribe2(rxSource as Flowable<T>, io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), g, null)
                }
                else -> {
                    // Unsupported sources are only logged and never subscribed, so the observer
                    // gets no callback at all.
                    Logger2.logDebug(
                        model.className3,
                        "rxSubscribe Unsupported: rxSource = [${rxSource.javaClass.name}]"
                    )
                }
            }

        }
    }

}
