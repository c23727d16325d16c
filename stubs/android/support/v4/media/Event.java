package android.support.v4.media;

/**
 * The app's own base class of the events it dispatches (app.event.BaseEvent and the listeners
 * take it), placed in this package by its shrinker; not the media library's.
 */
public abstract class Event {
    protected Event(Object marker) {
    }
}
