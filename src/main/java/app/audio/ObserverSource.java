package app.audio;

/**
 * Something that audio observers can be added to and removed from.
 */
public interface ObserverSource {
    void addObserver(AudioObserver observer);

    void removeObserver(AudioObserver observer);
}
