package app.core;

/** Something that can be paused and resumed, such as an ad's web view. */
public interface Pausable {
    void pause();

    void resume();
}
