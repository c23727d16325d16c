/*
 * A MusicTrack whose only change is creating its native track through CreateVocalTrackPCM.
 */
package app.audio2;

import com.daldatia.audio.AudioPlayerAPI;

public final class VocalTrack extends MusicTrack {

    @Override
    public int createTrack(int sampleRate, int channelCount, int bitsFlag, int[] outTrackHandle) {
        return AudioPlayerAPI.CreateVocalTrackPCM(sampleRate, channelCount, bitsFlag, outTrackHandle);
    }
}
