/*
 * Supplies a start time and an end time for a span.
 */
package app.audio2;

public interface TimeSource {
    long getStartTime();

    long getEndTime();
}
