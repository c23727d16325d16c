package com.daldatia.base;

/**
 * Application messages based on [rx message tags][RxMessage.RxMessageLevel].
 *
 * @see RxMessage.RxMessageLevel
 */
public interface BaseMessage {
}
