/*
 * Teardown callback that releases what an OkeLiveImpl holds for a room and resets it to the
 * not-in-room state. It unregisters the instance's activity lifecycle callbacks, frees the room
 * sound pool and the shared bubble sound pool, cancels coroutine children, the lyric job and the
 * sing manager, then exits and releases the live engine. After that it clears several app-wide
 * caches (live messages, combo gift log, gift cache, vehicles), nulls the room fields, empties the
 * per-room maps and flows, and finally calls initMember.
 */
package app.live.room3;

import android.media.SoundPool;

import app.audio3.CharmLevelManager;
import app.audio3.HeroCommonManager;
import app.bubble.sound.BubbleSoundHelper;
import app.karaoke.accompaniment.BackgroundAccompanimentManager;
import app.live.room.LiveMessage;
import app.live.room.RoomEventType;

import com.daldatia.page.live.room.util.RoomSpecifySingManagerImpl;
import com.lorvevo.app.kge.context.HeroApplication;

import gift2.ComboGiftInfo;
import gift2.GiftManager;

import java.util.EnumMap;
import java.util.Map;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class RoomCleanupAction extends Lambda implements Function0<Unit> {
    public final /* synthetic */ OkeLiveImpl this$0;

    public RoomCleanupAction(OkeLiveImpl okeLiveImpl) {
        super(0);
        this.this$0 = okeLiveImpl;
    }

    @Override
    public final Unit invoke() {
        HeroApplication.instance.unregisterActivityLifecycleCallbacks(this.this$0);
        SoundPlayer soundEffectPool = this.this$0.soundEffectPool;
        if (soundEffectPool != null) {
            // Each sample is marked NOT_LOADED with id 0 before the SoundPool is released, all
            // under the pool's lock, so code synchronised on that lock never sees a loaded sample
            // from a released pool.
            synchronized (soundEffectPool.lock) {
                for (SoundPlayer.SoundItem sample : soundEffectPool.sounds.values()) {
                    sample.setState(SoundPlayer.LoadState.NOT_LOADED);
                    sample.soundId = 0;
                }
                soundEffectPool.soundPool.release();
            }
        }
        // Nulling the field keeps the released pool from being used again.
        this.this$0.soundEffectPool = null;
        RoomSpecifySingManagerImpl roomSpecifySingManagerImpl = this.this$0.specifySingManager;
        if (roomSpecifySingManagerImpl != null) {
            CoroutineScopeKt.cancel(roomSpecifySingManagerImpl, null);
            roomSpecifySingManagerImpl.dismissDialog();
        }
        this.this$0.specifySingManager = null;
        this.this$0.getAudioFocusManager().abandonFocus();
        // Only children are cancelled; the context's own Job stays active, so the instance can
        // launch new coroutines after cleanup.
        JobKt.cancelChildren(this.this$0.coroutineContext, (java.util.concurrent.CancellationException) null);
        OkeLiveImpl.LiveBridge liveBridge = OkeLiveImpl.Companion;
        ((androidx.lifecycle.MutableLiveData) OkeLiveImpl.roomStateLiveData.getValue()).postValue(null);
        Job lyricJob = this.this$0.lyricJob;
        if (lyricJob != null) {
            lyricJob.cancel(null);
        }
        this.this$0.lyricJob = null;
        // The engine exits the room before it is released; release comes last.
        this.this$0.getOkeLive().exit();
        this.this$0.getOkeLive().release();
        BackgroundAccompanimentManager.INSTANCE.uninitialize();
        CharmLevelManager.INSTANCE.release();
        HeroCommonManager.INSTANCE.releaseVehicles();
        BubbleSoundHelper bubbleSoundHelper = BubbleSoundHelper.INSTANCE;
        synchronized (bubbleSoundHelper) {
            SoundPool soundPool = BubbleSoundHelper.soundPool;
            if (soundPool != null) {
                // The static field is nulled before release inside the helper's lock, so other
                // code synchronised on the helper does not get a released pool.
                BubbleSoundHelper.soundPool = null;
                soundPool.release();
            }
            bubbleSoundHelper.loadedIdSet().clear();
            bubbleSoundHelper.sampleIdMap().clear();
        }
        LiveMessage liveMessage = LiveMessage.EMPTY;
        LiveMessage.TYPE.clear();
        ComboGiftInfo comboGiftInfo = ComboGiftInfo.EMPTY;
        ComboGiftInfo.logger.clear();
        GiftManager giftManager = GiftManager.instance;
        synchronized (giftManager) {
            giftManager.getCache().clear();
        }
        // Room state returns to its defaults: disconnected, no room info, no self user and not in
        // a room.
        this.this$0.connectState = RoomEventType.DisConnected;
        this.this$0.roomInfo = null;
        this.this$0.selfRoomUser = null;
        this.this$0.inRoom = false;
        ((Map) this.this$0.pendingMap.getValue()).clear();
        ((Map) this.this$0.sessionMap.getValue()).clear();
        this.this$0.messageFlow.clearAll();
        ((EnumMap) this.this$0.roomLiveDataMap.getValue()).clear();
        this.this$0.getMessageTimes().clear();
        this.this$0.listener = null;
        // initMember runs last, after every per-room map and flow has been emptied.
        this.this$0.initMember();
        return Unit.INSTANCE;
    }
}
