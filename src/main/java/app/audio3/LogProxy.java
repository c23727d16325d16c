/*
 * Routes song, gift, room and playback events from SongEventListener to logging calls on the
 * inherited repository, one repository method per callback. Every callback except
 * onPlaybackStateChanged wraps its call in a try block whose catch writes the failure to Logger2
 * under the tag "Extensions", so a failing log request does not reach the caller. Parameter checks
 * made with Intrinsics run before the try, so a null there throws to the caller. One shared
 * instance is exposed as INSTANCE.
 */
package app.audio3;

import app.chorus.DownloadTask2;
import app.chorus.EnumCounter;
import app.live.room3.SeatRoster;
import com.daldatia.base.BasePresenter2;
import kotlin.jvm.internal.Intrinsics;
import gift2.GiftLogInfo;

import java.util.List;

public final class LogProxy extends BasePresenter2 implements SongEventListener {
    public static int flags;
    public static final LogProxy INSTANCE = new LogProxy();

    @Override
    public void onDeviceSelected(SeatRoster.LmLogInfo lmLogInfo) {
        try {
            // Sends the mic-exit record. lmLogInfo is not checked and is passed to logMicExit as
            // received.
            getRepository().logMicExit(lmLogInfo);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logLmInfo", e);
        }
    }

    @Override
    public void onSongInfoReceived(int scrollY, String tabName, int inputType, String timeSignature, String bpm, String keySignature, int position, int positionFraction, String totalTime, String musicNumber, int instructionType, String earInfo, int type, float mainVolume, int leftVolume, long rightVolume, int earMode, int first) {
        // earInfo is the only argument checked for null. The other seventeen values go to
        // logRoomSongEvent unchanged and in the same order.
        Intrinsics.checkNotNullParameter(earInfo, "earInfo");
        try {
            getRepository().logRoomSongEvent(scrollY, tabName, inputType, timeSignature, bpm, keySignature, position, positionFraction, totalTime, musicNumber, instructionType, earInfo, type, mainVolume, leftVolume, rightVolume, earMode, first);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logKrKaraoke", e);
        }
    }

    @Override
    public void onTrackStarted(String first, int position) {
        try {
            // Forwards both values unchanged to logSignUp.
            getRepository().logSignUp(first, position);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logSignUp", e);
        }
    }

    @Override
    public void onLyricsLoaded(GiftLogInfo giftLogInfo, String userId) {
        // Both gift arguments are checked before the try. onFolderLoaded, onArtistLoaded,
        // onItemAdded and onPlaylistAdded follow the same pattern and differ only in the
        // repository method they call.
        Intrinsics.checkNotNullParameter(giftLogInfo, "giftLogInfo");
        Intrinsics.checkNotNullParameter(userId, "userId");
        try {
            getRepository().logGiftConfirm(giftLogInfo, userId);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logCoolGiftSend", e);
        }
    }

    @Override
    public void onFolderLoaded(GiftLogInfo giftLogInfo, String userId) {
        Intrinsics.checkNotNullParameter(giftLogInfo, "giftLogInfo");
        Intrinsics.checkNotNullParameter(userId, "userId");
        try {
            getRepository().logGiftDone(giftLogInfo, userId);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logCoolGiftBuyGrowthFund", e);
        }
    }

    @Override
    public void onAlbumArtLoaded(String first, String id) {
        try {
            // Forwards both values unchanged to logBannerClick.
            getRepository().logBannerClick(first, id);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logBannerClick", e);
        }
    }

    @Override
    public void onSongListLoaded(String tag, int position, long index, List<DownloadTask2> list, String id, int first, int group, String countInfo) {
        try {
            // index is divided by 1000 with integer division, so 12345 becomes 12. The other seven
            // values pass through unchanged.
            getRepository().logScoreDetail(tag, position, index / 1000, list, id, first, group, countInfo);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logRecordUpload", e);
        }
    }

    @Override
    public void onArtistLoaded(GiftLogInfo giftLogInfo, String userId) {
        Intrinsics.checkNotNullParameter(giftLogInfo, "giftLogInfo");
        Intrinsics.checkNotNullParameter(userId, "userId");
        try {
            getRepository().logGiftStart(giftLogInfo, userId);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logCoolGiftPreview", e);
        }
    }

    @Override
    public void onPlaybackEnded() {
        try {
            // Forwards to the repository method of the same name, with no arguments.
            getRepository().onPlaybackEnded();
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logInstallation", e);
        }
    }

    @Override
    public void onSoundEffectChanged(int tag, String level, String name, int latency, int pan, String duckFactor, String infoB, String infoC, float headtx, long headty, long headtz, float headRx, float headRy, float headRz, int x, int reverbMode, float y, float volume, float preDelay, int loopSetting, int magnitude, int height, String productName, int position) {
        // Only productName is null-checked. All 24 values go to the repository in the order
        // received.
        Intrinsics.checkNotNullParameter(productName, "productName");
        try {
            getRepository().onSoundEffectChanged(tag, level, name, latency, pan, duckFactor, infoB, infoC, headtx, headty, headtz, headRx, headRy, headRz, x, reverbMode, y, volume, preDelay, loopSetting, magnitude, height, productName, position);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logRecordSaveEdit", e);
        }
    }

    @Override
    public void onRouteChanged(EnumCounter soundLogInfo, String userId) {
        Intrinsics.checkNotNullParameter(soundLogInfo, "soundLogInfo");
        Intrinsics.checkNotNullParameter(userId, "userId");
        try {
            // Both arguments are checked before forwarding to logRoomSound.
            getRepository().logRoomSound(soundLogInfo, userId);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logRoomSound", e);
        }
    }

    @Override
    public void onSongScanned(int earInfo, String id, int p1, String p2, long duration) {
        try {
            // All five values go to logRoomConnection unchanged.
            getRepository().logRoomConnection(earInfo, id, p1, p2, duration);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logKrRoom", e);
        }
    }

    @Override
    public void onQueueChanged(int id, String slotNumber, String email, int videoAdId, int batchItemCount, int expected, long latency, int actualItemCount, String name, int minipPrice) {
        try {
            // batchItemCount, expected and latency are each divided by 1000 with truncating
            // integer division, so 2500 becomes 2 and any value under 1000 becomes 0. The other
            // seven arguments pass through unchanged.
            getRepository().logPlayback(id, slotNumber, email, videoAdId, batchItemCount / 1000, expected / 1000, latency / 1000, actualItemCount, name, minipPrice);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logListenRecord", e);
        }
    }

    @Override
    public void onEqualizerChanged(int tag, String level, String name, String latency, int pan, int duckFactor, String infoB, String infoC, String headtx, int headty, int headtz, int headRx, int headRy, int headRz, int x) {
        try {
            // No argument is checked. All fifteen values go to logSongPrepared in the order
            // received.
            getRepository().logSongPrepared(tag, level, name, latency, pan, duckFactor, infoB, infoC, headtx, headty, headtz, headRx, headRy, headRz, x);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logKaraoke", e);
        }
    }

    @Override
    public void onPlaybackStateChanged(String id, int state, int position) {
        // This call has no try block, so an exception from logSessionStatus propagates to whoever
        // fired the event.
        getRepository().logSessionStatus(id, state, position);
    }

    @Override
    public void onPlaylistRenamed(String requestType, String name, String emailCount) {
        try {
            // The three strings go to logYoutubeLrcDownload unchanged.
            getRepository().logYoutubeLrcDownload(requestType, name, emailCount);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean roomYoutubeLrcDownloadLog", e);
        }
    }

    @Override
    public void onItemAdded(GiftLogInfo giftLogInfo, String userId) {
        Intrinsics.checkNotNullParameter(giftLogInfo, "giftLogInfo");
        Intrinsics.checkNotNullParameter(userId, "userId");
        try {
            getRepository().logGiftResponse(giftLogInfo, userId);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logCoolGiftEnterGrowthFund", e);
        }
    }

    @Override
    public void onPlaylistAdded(GiftLogInfo giftLogInfo, String userId) {
        Intrinsics.checkNotNullParameter(giftLogInfo, "giftLogInfo");
        Intrinsics.checkNotNullParameter(userId, "userId");
        try {
            getRepository().logGiftFilter(giftLogInfo, userId);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean logCoolGiftEnterCategory", e);
        }
    }
}
