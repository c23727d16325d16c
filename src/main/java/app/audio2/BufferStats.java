/*
 * Reports how many items a buffer holds against its total capacity.
 */
package app.audio2;

public interface BufferStats {
    int availableCount();

    int capacity();
}
