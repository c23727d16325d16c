package app.audio;

/**
 * An observer of the audio device; ObserverRegistry keeps them.
 */
public interface AudioObserver {
}
