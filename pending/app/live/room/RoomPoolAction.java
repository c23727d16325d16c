/*
 * Uses the fragment's animation state to decide whether to show the next queued room message, fade
 * out the shown one, or keep a pending fade. In None or In it may poll the lock object. A message
 * sets In, loads into the second message layout and starts the slide. An empty queue with visible
 * set switches to Out and starts the delayed fade. In Out, replace cancels that fade.
 */
package app.live.room;

import collections.LockObject;
import com.daldatia.page.live.room.RoomFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RoomPoolAction extends Lambda implements Function0 {
    public final RoomFragment $this_run;
    public final boolean $visible;
    public final boolean $replace;

    public RoomPoolAction(RoomFragment roomFragment, boolean visible, boolean replace) {
        super(0);
        this.$this_run = roomFragment;
        this.$visible = visible;
        this.$replace = replace;
    }

    @Override
    public Object invoke() {
        switch (this.$this_run.animState) {
            case None:
            case In:
                // None polls whatever visible is, but In polls only when visible is true, so a
                // hidden In state leaves the queue alone.
                if (this.$this_run.animState == RoomFragment.AnimState.None || this.$visible) {
                    RoomMessage message = (RoomMessage) ((LockObject) this.$this_run.lock.getValue()).poll();
                    if (message == null) {
                        // nothing queued: fade out the shown message
                        if (this.$visible) {
                            this.$this_run.animState = RoomFragment.AnimState.Out;
                            this.$this_run.getDelayedFadeAnimator().start();
                        }
                    } else {
                        this.$this_run.animState = RoomFragment.AnimState.In;
                        this.$this_run.getMsgLayouts()[1].showLoading(message);
                        this.$this_run.getSlideAnimator().start();
                    }
                }
                break;
            case Out:
                if (this.$replace) {
                    this.$this_run.getDelayedFadeAnimator().cancel();
                }
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
