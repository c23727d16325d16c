package testing;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** Sound files for the audio jobs' tests: a recording to hand in, and a check of the MP3 that comes out. */
public final class Audio {
    private Audio() {
    }

    /** A WAV file as the recorder writes one: 16-bit PCM, a tone of the given length. */
    public static File wave(File file, int rate, int channels, double seconds) throws Exception {
        int frames = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + frames * channels * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + frames * channels * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(frames * channels * 2);
        for (int i = 0; i < frames * channels; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * (i / channels) / rate)));
        }
        Files.write(file.toPath(), b.array());
        return file;
    }

    /**
     * Walks an MP3 file's MPEG layer III frames from after its ID3v2 tag to its end (an ID3v1 tag may
     * end it): {frame count, the frames' sample rate, their channels}; fails where a frame is broken.
     */
    public static int[] mp3Frames(byte[] b) {
        int at = 0;
        if (b.length > 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3') {
            at = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f));
        }
        int[] rates = {11025, 12000, 8000, 0, 0, 0, 0, 0, 22050, 24000, 16000, 0, 44100, 48000, 32000, 0};
        int[] mpeg1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        int[] mpeg2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        int count = 0, rate = 0, channels = 0;
        while (at < b.length && !(b.length - at == 128 && b[at] == 'T' && b[at + 1] == 'A' && b[at + 2] == 'G')) {
            assertTrue("frame sync at " + at, at + 4 <= b.length && (b[at] & 0xff) == 0xff && (b[at + 1] & 0xe0) == 0xe0);
            int version = (b[at + 1] >> 3) & 3, layer = (b[at + 1] >> 1) & 3, bitrate = (b[at + 2] >> 4) & 15;
            int frameRate = rates[version * 4 + ((b[at + 2] >> 2) & 3)];
            assertTrue("layer III frame at " + at, layer == 1 && version != 1 && bitrate > 0 && bitrate < 15 && frameRate > 0);
            assertTrue("one sample rate", rate == 0 || rate == frameRate);
            rate = frameRate;
            channels = ((b[at + 3] >> 6) & 3) == 3 ? 1 : 2;
            at += (version == 3 ? 144 * mpeg1[bitrate] : 72 * mpeg2[bitrate]) * 1000 / rate + ((b[at + 2] >> 1) & 1);
            count++;
        }
        assertTrue("frames end with the file", at <= b.length);
        return new int[]{count, rate, channels};
    }
}
