package util;

import app.audio3.Logger2;

import song.SongType;

/**
 * Counts a karaoke take for the sing statistics: type 0 when the song is ready to sing, 1 when the
 * take is saved, with the record's song, source, quality, headset, monitor and mode. The count is
 * written to the log.
 */
public final class LogCount {
    public static final LogCount INSTANCE = new LogCount();

    public void logCount(int type, String deviceId, String name, String songCode, int sourceType, int quality,
            SongType songType, String extra, int songSource, int headset, int flag2, int durationSec,
            int positionSec, int monitor, int mode) {
        Logger2.logInfo("LogCount", "type=" + type + ", device=" + deviceId + ", name=" + name + ", song=" + songCode
                + ", source=" + sourceType + ", quality=" + quality + ", songType=" + songType + ", extra=" + extra
                + ", songSource=" + songSource + ", headset=" + headset + ", flag2=" + flag2 + ", duration="
                + durationSec + ", position=" + positionSec + ", monitor=" + monitor + ", mode=" + mode);
    }
}
