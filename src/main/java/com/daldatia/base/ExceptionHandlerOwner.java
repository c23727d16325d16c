/*
 * Declares one accessor for a coroutine exception handler that implementers supply.
 */
package com.daldatia.base;

public interface ExceptionHandlerOwner {
    kotlinx.coroutines.CoroutineExceptionHandler getExceptionHandler();
}
