/*
 * Abstract headset listener with an empty state-change callback for subclasses to override.
 */
package app.audio3;

import com.welrafen.kaudio.KAudio;

public abstract class HeadsetStateAdapter implements KAudio.HeadSetStateListener {
    @Override
    public void onStateChanged(boolean z) {
    }
}
