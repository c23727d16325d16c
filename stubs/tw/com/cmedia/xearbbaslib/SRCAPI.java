package tw.com.cmedia.xearbbaslib;

/**
 * Stands in for the C-Media sample-rate converter (vendor SDK, not published): a plain converter
 * of 16-bit interleaved PCM that picks the nearest input frame for each output frame.
 */
public final class SRCAPI {
    private static int inputRate = 44100;
    private static int outputRate = 44100;
    private static int channels = 2;

    private SRCAPI() {
    }

    public static void Init(int inputSampleRate, int outputSampleRate, int channelCount) {
        inputRate = inputSampleRate;
        outputRate = outputSampleRate;
        channels = Math.max(1, channelCount);
    }

    public static void Convert(byte[] input, byte[] output, int inputFrames, int[] outputFrames) {
        int frameBytes = channels * 2;
        int count = (int) ((long) inputFrames * outputRate / Math.max(1, inputRate));
        count = Math.min(count, output.length / frameBytes);
        for (int i = 0; i < count; i++) {
            int from = (int) ((long) i * inputRate / Math.max(1, outputRate));
            System.arraycopy(input, from * frameBytes, output, i * frameBytes, frameBytes);
        }
        outputFrames[0] = count;
    }
}
