/*
 * Suspend lambda that starts playback for the owning KaraokeLinkMicFragment, taking one of two
 * paths depending on whether the owner is the compere. invoke and create each build a fresh
 * instance bound to the same owner. invoke runs the body straight away and returns Unit once it
 * finishes, since the body never suspends. Both paths end in the presenter's startRecording.
 */
package app.karaoke.compere;

import android.view.View;

import app.data.PlayerSongInfo;
import app.live.room.RoomEventType;
import app.live.room2.RoomControl;
import com.daldatia.base.MvpPresenterImpl;
import kotlin.ResultKt;
import com.daldatia.page.live.room.RoomInterface;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.daldatia.page.live.room.karaoke.compere.KaraokeFragment$onPlay$1", f = "KaraokeFragment.kt", l = {}, m = "invokeSuspend")
public final class PlayKaraokeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KaraokeLinkMicFragment owner;

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument is ignored; only the continuation is used.
        Continuation continuation = (Continuation) obj2;
        PlayKaraokeCoroutine playKaraokeCoroutine = new PlayKaraokeCoroutine(this.owner, continuation);
        Unit unit = Unit.INSTANCE;
        // The body's result is dropped, so invoke always returns Unit.
        playKaraokeCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        KaraokeLinkMicFragment karaokeLinkMicFragment = this.owner;
        int i = KaraokeLinkMicFragment.ZERO_VALUE;
        // Compere path: pushes the song info to the room model, shows the item view, calls
        // setMicEnabled with false and starts recording.
        if (karaokeLinkMicFragment.isCompere()) {
            MvpPresenterImpl roomViewModel = this.owner.getRoomViewModel();
            PlayerSongInfo playerSongInfo = this.owner.songParams;
            ((RoomInterface.RoomApi) roomViewModel.getModel()).onRoomPush(playerSongInfo);
            // A null item view skips only the visibility change; the later steps still run.
            View view = this.owner.viewDelegate.getItemView();
            if (view != null) {
                // 0 is View.VISIBLE.
                view.setVisibility(0);
            }
            // The default argument form of update, with false passed and the mask 1 marking the
            // first argument as defaulted (RoomControl's setMicEnabled, whose default is false).
            RoomControl.RoomControlHelper.setMicEnabled(this.owner, false, 1, (Object) null);
            // The compere's playback starts as the room karaoke's does (its startRecording).
            this.owner.getPresenter2().startRecording();
        } else {
            KaraokeLinkMicFragment karaokeLinkMicFragment2 = this.owner;
            // Other path: enables playback and sends an LmStart event with no payload before
            // recording starts.
            karaokeLinkMicFragment2.setPlayEnabled(true);
            karaokeLinkMicFragment2.getRoomViewModel().onKaraokeEvent(RoomEventType.LmStart, null);
            // The link-mic user's singing starts: the view model's startRecording.
            this.owner.getPresenter2().startRecording();
        }
        return Unit.INSTANCE;
    }

    public PlayKaraokeCoroutine(KaraokeLinkMicFragment karaokeLinkMicFragment, Continuation<? super PlayKaraokeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.owner = karaokeLinkMicFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PlayKaraokeCoroutine(this.owner, (Continuation) continuation);
    }
}
