/*
 * Dialog fragment base whose getExceptionHandler uses MvpView's default implementation.
 */
package com.daldatia.base;

import app.dialog2.BaseDialogFragment;

public abstract class ExceptionHandlingBase extends BaseDialogFragment implements MvpInterface.MvpView {
    @Override
    public kotlinx.coroutines.CoroutineExceptionHandler getExceptionHandler() {
        return MvpInterface.MvpView.DefaultImpls.getExceptionHandler(this);
    }
}
