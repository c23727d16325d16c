/*
 * Serves two roles. As a ViewPager2 page transformer it shrinks pages as they move away from the
 * center. As a feature callback it requests the app's cloudbridge settings from the Graph API when
 * the feature is enabled, and GraphRequestCallback.instance handles the response.
 */
package photo;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import audio.AppUtils;

import cloudbridge.GraphRequestCallback;

import com.facebook.GraphRequest;

import com.facebook.FacebookSdk;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;

import org.json.JSONException;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.Logger;

public final class ScalePageTransformer implements ViewPager2.PageTransformer, FeatureManager.Callback {

    public static final ScalePageTransformer instance = new ScalePageTransformer();

    public static final ScalePageTransformer secondInstance = new ScalePageTransformer();

    @Override
    public void transformPage(View page, float position) {
        // Scale drops by a tenth per page of offset: position 0 gives 1.0, ±0.5 gives 0.95, and ±1
        // gives 0.9.
        float scale = 1 - Math.abs(position) * 0.1F;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }

    @Override
    public void onCompleted(final boolean b) {
        // A disabled feature makes no request.
        if (!b) return;
        try {
            // keeps the JSONException handler below compilable
            if (false) {
                throw (JSONException) null;
            }
            GraphRequestCallback callback = GraphRequestCallback.instance;
            Object companion = GraphRequest.Companion;
            FacebookSdk appInfo = FacebookSdk.INSTANCE;
            String stringBuilder = FacebookSdk.getApplicationId() + "/cloudbridge_settings";
            HttpMethod httpMethod = HttpMethod.GET;

            // With no access token and no parameters, the request is a GET on the path
            // <application id>/cloudbridge_settings, and it is logged before being executed
            // asynchronously.
            GraphRequest le = new GraphRequest(null, stringBuilder, null,
                httpMethod, callback);
            Logger.log(LoggingBehavior.APP_EVENTS,
                "ac.d", " \n\nCreating Graph Request: \n=============\n%s\n\n ", le);
            le.executeAsync();
        }
        catch (JSONException ex) {
            String stackTraceToString = AppUtils.stackTraceToString(ex);

            Logger.log(LoggingBehavior.APP_EVENTS, "ac.d"," \n\n"
                + "Graph Request Exception: \n=============\n%s\n\n ", stackTraceToString);
        }
    }

}
