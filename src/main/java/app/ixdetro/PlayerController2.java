/*
 * Abstract player controls: a play-state query, position and duration reads, seeking and pausing.
 */
package app.ixdetro;

public abstract class PlayerController2 {

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract void seekTo(int pos);

    public abstract void pause();
}
