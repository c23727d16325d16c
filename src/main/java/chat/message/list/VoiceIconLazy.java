/*
 * Lazily looks up the voice_icon ImageView in a voice message content view, returning null when
 * the layout has no view with that id.
 */
package chat.message.list;

import android.widget.ImageView;

import com.daldatia.page.message.msg.VoiceMsgContentView;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VoiceIconLazy extends Lambda implements Function0 {
    public final VoiceMsgContentView view;

    public VoiceIconLazy(VoiceMsgContentView voiceMsgContentView) {
        super(0);
        this.view = voiceMsgContentView;
    }

    @Override
    public Object invoke() {
        return (ImageView) this.view.findViewById(R.id.voice_icon);
    }
}
