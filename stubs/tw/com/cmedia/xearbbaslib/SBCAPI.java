package tw.com.cmedia.xearbbaslib;

/**
 * Stands in for the C-Media SBC decoder (vendor SDK, not published): a plain device stand-in that
 * decodes nothing. Init reports two channels at 44100 Hz and no samples; Decode gives no samples.
 */
public final class SBCAPI {
    private SBCAPI() {
    }

    public static int Init(byte[] data, int length, int[] info, byte[] pcm) {
        info[0] = 2;
        info[1] = 44100;
        info[2] = 0;
        return 0;
    }

    public static int Decode(byte[] data, int length, byte[] pcm) {
        return 0;
    }
}
