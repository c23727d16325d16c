/*
 * Receives one frame at a time from a worker's processing loop.
 */
package app.audio2;

public interface FrameConsumer<T> {
    void processFrame(T frame);
}
