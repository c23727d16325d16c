/*
 * Turns bytes in a shared buffer into one message, or null when a whole frame has not yet arrived.
 */
package app.audio;

public interface FrameDecoder {
    Message2 decode(AccompanimentManager buffer);
}
