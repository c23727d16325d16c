package com.daldatia.base;

/**
 * Supplies the handler used for coroutine exceptions.
 */
public interface ExceptionHandlerOwner {
    lq.d0_2 getExceptionHandler();
}
