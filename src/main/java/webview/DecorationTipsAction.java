/*
 * Callback for the decoration_change_tips dialog shown on user_head_frame_change: invoking it
 * posts a ChangedDecoration carrying the URL-decoded tips to LiveRoomFacade.
 */
package webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.live.room3.ChangedDecoration;
import app.live.room3.LiveRoomFacade;

public final class DecorationTipsAction extends Lambda implements Function0 {
    public final String tips;

    @Override
    public Object invoke() {
        LiveRoomFacade.INSTANCE.handleRoomEvent(new ChangedDecoration(tips));
        return Unit.INSTANCE;
    }

    public DecorationTipsAction(String tips) {
        super(0);
        this.tips = tips;
    }
}
