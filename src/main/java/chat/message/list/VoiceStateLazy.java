package chat.message.list;

import com.daldatia.page.message.msg.VoiceMsgContentView;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy lookup of the voice message's state view. It stays an untyped View, so callers choose the
 * cast.
 */
public final class VoiceStateLazy extends Lambda implements Function0 {
    public final VoiceMsgContentView view;

    public VoiceStateLazy(VoiceMsgContentView voiceMsgContentView) {
        super(0);
        this.view = voiceMsgContentView;
    }

    @Override
    public Object invoke() {
        // Returns null if the layout lacks this id.
        return this.view.findViewById(R.id.voice_state);
    }
}
