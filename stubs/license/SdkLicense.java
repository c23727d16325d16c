package license;

import android.content.Context;

/**
 * Stands in for the karaoke microphone SDK's licence check (see sdkcore.RecorderHub): the licence
 * server is not reachable, so the check always refuses and SwissUtil leaves the SDK uninitialised.
 */
public final class SdkLicense {
    private SdkLicense() {
    }

    public static void initialize(Context context, String appId, String appSecret) {
        throw new IllegalStateException("The microphone SDK licence was refused");
    }
}
