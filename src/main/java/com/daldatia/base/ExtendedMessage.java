package com.daldatia.base;

/**
 * Application messages based on [rx message tags][RxMessage.RxMessageLevel].
 *
 * @see RxMessage.RxMessageFactory
 * @see BaseMessage
 */
public interface ExtendedMessage extends BaseMessage {
}
