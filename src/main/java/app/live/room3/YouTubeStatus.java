/*
 * Models a YouTube player state as a status code, an extra code, a playback rate and a video id.
 * Its subclasses cover playing (1/1), buffering (2/2) and finished (3, with a carried extra code).
 * fromPlayerStatus turns a room message into a status by its pStatus. toPlayerStatus turns a
 * status back into a PLAY_STATUS message for the current user. UnstartedStatus is one shared
 * PlayingStatus with rate 0 and no id.
 */
package app.live.room3;

import app.live.room.MessageType;
import app.live.room.RoomMessage;
import app.audio3.AppConfig;
import app.audio3.Logger2;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class YouTubeStatus
{
    public final int statusCode;

    public final int extraCode;

    public final float playbackRate;

    public final String youtubeId;

    /**
     * The marker argument is never read; subclasses pass null.
     */
    public YouTubeStatus(int statusCode, int extraCode, float playbackRate, String youtubeId, DefaultConstructorMarker marker)
    {
        this.statusCode = statusCode;
        this.extraCode = extraCode;
        this.playbackRate = playbackRate;
        this.youtubeId = youtubeId;
    }

    /**
     * Ignores key, mask and unused, and always builds the message with a null key.
     */
    public static RoomMessage toPlayerStatus$default(YouTubeStatus status, String key, int mask, Object unused)
    {
        return status.toPlayerStatus(null);
    }

    public static final YouTubeStatus fromPlayerStatus(RoomMessage message)
    {
        Float rate = message.getPTime();
        float playbackRate;
        if (rate != null) {
            playbackRate = rate;
        } else {
            playbackRate = 0.0F;
        }

        Integer playerStatus = message.getPStatus();
        int defaultStatus = 1;
        YouTubeStatus status;
        // pStatus 1 gives PlayingStatus, 2 gives BufferingStatus and 3 gives FinishedStatus. A
        // null or any other value logs a warning with the message's fields and returns null, so
        // callers must handle null.
        if (playerStatus == null || playerStatus != 1) {
            if (playerStatus == null || playerStatus != 2) {
                if (playerStatus == null || playerStatus != 3) {
                    Logger2.logWarning("asYouTubePlayStatus", new StringBuilder("unknown YouTubePlayStatus type:").append(message.getType())
                            .append(", msgKey:").append(message.getMsgKey()).append(", pStatus:").append(message.getPStatus())
                            .append(", curYTStatus:").append(message.getCurYTStatus()).append("youtubeId:").append(message.getYoutubeId()).toString());
                    status = null;
                } else {
                    Integer ytStatus = message.getCurYTStatus();
                    // The finished extra code is curYTStatus, or 1 when it is absent; for example,
                    // curYTStatus 0 gives a FinishedStatus with extra code 0.
                    status = new FinishedStatus(ytStatus != null ? ytStatus : defaultStatus, playbackRate, message.getYoutubeId());
                }
            } else {
                // Buffering is true only when msgContent equals "buffering" exactly. Null or other
                // content gives a BufferingStatus that isBuffering reports as false.
                status = new BufferingStatus(playbackRate, message.getYoutubeId(), Intrinsics.areEqual(message.getMsgContent(), "buffering"));
            }
        } else {
            status = new PlayingStatus(playbackRate, message.getYoutubeId());
        }

        return status;
    }

    /**
     * True for a buffering status that reports buffering; the play-status message carries it as
     * the play state "buffering".
     */
    public final boolean isBuffering()
    {
        return this instanceof BufferingStatus && ((BufferingStatus) this).buffering;
    }

    /**
     * Builds a message typed "YTPlayerStatus" for the current user. It carries this status's two
     * codes, rate and video id, under the given key, which may be null.
     */
    public final RoomMessage toPlayerStatus(String key)
    {
        MessageType type = MessageType.PLAY_STATUS;
        int code = statusCode;
        int extra = extraCode;
        float rate = playbackRate;
        AppConfig config = AppConfig.INSTANCE;
        String userId = AppConfig.getUserId();
        String id = youtubeId;
        String playState = isBuffering() ? "buffering" : null;
        // the two trailing ints are the default-argument masks of the message constructor
        return new RoomMessage(null, null, null, null, null, null, null, null, playState, null, null, null, userId, null, null, null,
                type, key, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                "YTPlayerStatus", code, null, rate, extra, id, -200961, 19);
    }

    public static final class BufferingStatus extends YouTubeStatus
    {
        public final boolean buffering;

        public BufferingStatus(float playbackRate, String youtubeId, boolean buffering)
        {
            super(2, 2, playbackRate, youtubeId, null);
            this.buffering = buffering;
        }

        public BufferingStatus(float playbackRate, String youtubeId, boolean buffering, int mask)
        {
            // Mask bit 2 drops the video id and bit 4 forces buffering off. For example, mask 6
            // gives a null id and buffering false, while mask 0 keeps both arguments.
            this(playbackRate, (mask & 2) != 0 ? null : youtubeId, (mask & 4) != 0 ? false : buffering);
        }
    }

    public static final class FinishedStatus extends YouTubeStatus
    {
        public FinishedStatus(int extraCode, float playbackRate, String youtubeId)
        {
            super(3, extraCode, playbackRate, youtubeId, null);
        }
    }

    public static class PlayingStatus extends YouTubeStatus
    {
        public PlayingStatus(float playbackRate, String youtubeId)
        {
            super(1, 1, playbackRate, youtubeId, null);
        }

        public PlayingStatus(float playbackRate, String youtubeId, int mask)
        {
            // The mask and youtubeId are ignored, so the result always has a null id.
            this(playbackRate, null);
        }
    }

    public static final class UnstartedStatus extends PlayingStatus
    {
        public static final UnstartedStatus INSTANCE = new UnstartedStatus();

        public UnstartedStatus()
        {
            // Has rate 0 and no id, and carries status and extra code 1 from PlayingStatus.
            super(0.0F, null, 2);
        }
    }
}
