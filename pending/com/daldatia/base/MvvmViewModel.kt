package com.daldatia.base

import app.audio3.Logger2
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import mp.SchedulerType
import qo.b_2

open class MvvmViewModel<M : MvpInterface.MvvmModel?> : MvpPresenterImpl<M, MvpInterface.MvpView?>() {

    /**
     * Returning false lets this presenter run without an attached view.
     */
    override fun isViewRequired(): Boolean {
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
                    model.addSubscribe2(rxSource as Maybe<T>, SchedulerType.MAIN, g, null)
                }
                is b_2 -> {
                    // This path casts the observer to EmptyObserver, so passing a b_2 source with
                    // any other observer type throws ClassCastException.
                    model.addSubscribe2(rxSource, SchedulerType.MAIN, g as MvpPresenterImpl.EmptyObserver, null)
                }
                is Observable<*> -> {
                    model.addSubscribe2(rxSource as Observable<T>, SchedulerType.MAIN, g, null)
                }
                is Flowable<*> -> {
                    model.addSubscribe2(rxSource as Flowable<T>, SchedulerType.MAIN, g, null)
                }
                else -> {
                    // Unsupported sources are only logged and never subscribed, so the observer
                    // gets no callback at all.
                    Logger2.d(
                        model.className3,
                        "rxSubscribe Unsupported: rxSource = [${rxSource.javaClass.name}]"
                    )
                }
            }

        }
    }

}
