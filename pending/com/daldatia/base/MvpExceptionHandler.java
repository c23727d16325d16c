package com.daldatia.base;

import common.Logger2;

import java.util.concurrent.CancellationException;

public final class MvpExceptionHandler extends tp.a_2 implements lq.d0_2 {
    public final MvpViewModel viewModel;

    public MvpExceptionHandler(lq.d0_2.a_2 key, MvpViewModel viewModel) {
        super(key);
        this.viewModel = viewModel;
    }

    /**
     * Logs every error, but cancellation is normal coroutine shutdown and is not passed on to the
     * view model.
     */
    @Override
    public void E(tp.f_2 context, Throwable e) {
        if (Logger2.isLoggable()) {
            Logger2.error(viewModel.logTag2, "exceptionHandler", e);
        }

        if (!(e instanceof CancellationException)) {
            viewModel.onException(e);
        }
    }
}
