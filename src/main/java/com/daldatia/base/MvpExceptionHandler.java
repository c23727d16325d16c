/*
 * Coroutine exception handler bound to one MvpViewModel. It logs each uncaught exception under the
 * view model's tag when logging is on, then passes every exception except cancellations to
 * onException.
 */
package com.daldatia.base;

import app.audio3.Logger2;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class MvpExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final MvpViewModel viewModel;

    public MvpExceptionHandler(CoroutineContext.Key<?> key, MvpViewModel viewModel) {
        super(key);
        this.viewModel = viewModel;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable e) {
        if (Logger2.isLoggingEnabled()) {
            Logger2.logErrorWithThrowable(viewModel.getLogTag2(), "exceptionHandler", e);
        }

        // Coroutine cancellation exceptions are this JVM type, so a normal cancellation is logged
        // but never reported to the view model.
        if (!(e instanceof CancellationException)) {
            viewModel.onException(e);
        }
    }
}
