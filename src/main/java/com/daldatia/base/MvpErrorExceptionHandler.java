package com.daldatia.base;

/**
 * A presenter that supplies the handler for its coroutines' uncaught errors.
 */
public interface MvpErrorExceptionHandler extends ExceptionHandlerOwner {
}
