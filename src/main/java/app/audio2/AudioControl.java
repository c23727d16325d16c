/*
 * Contract for reading position, duration and volume, and setting volume.
 */
package app.audio2;

public interface AudioControl {

    int setVolume(float value);

    long getCurrentPosition();

    long getDuration();

    float getVolume();
}
