package cloudbridge;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager;

/**
 * The Facebook SDK's answer to its conversions-API settings request, under the name the app's
 * copy of that request uses; it hands the reply to the SDK's AppEventsCAPIManager.
 */
public final class GraphRequestCallback implements GraphRequest.Callback {
    public static final GraphRequestCallback instance = new GraphRequestCallback();

    @Override
    public void onCompleted(GraphResponse response) {
        AppEventsCAPIManager.INSTANCE.getCAPIGSettingsFromGraphResponse$facebook_core_release(response);
    }
}
