/*
 * Lazily finds the voice_group view of a voice message and makes the message view its long-click
 * listener.
 */
package chat.message.list;

import android.view.View;

import com.daldatia.page.message.msg.VoiceMsgContentView;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VoiceGroupLazy extends Lambda implements Function0 {
    public final VoiceMsgContentView view;

    public VoiceGroupLazy(VoiceMsgContentView voiceMsgContentView) {
        super(0);
        this.view = voiceMsgContentView;
    }

    @Override
    public Object invoke() {
        View viewFindViewById = this.view.findViewById(R.id.voice_group);
        // There is no null check here, so the layout must contain voice_group or this call throws.
        viewFindViewById.setOnLongClickListener(this.view);
        return viewFindViewById;
    }
}
