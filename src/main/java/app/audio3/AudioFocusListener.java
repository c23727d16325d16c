/*
 * Gives Android's audio focus-change callback a name inside this package and adds no methods.
 */
package app.audio3;

public interface AudioFocusListener extends android.media.AudioManager.OnAudioFocusChangeListener {

}
