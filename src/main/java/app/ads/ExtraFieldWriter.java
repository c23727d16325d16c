/*
 * Adds extra fields to an outgoing value, with the mode chosen by type. Type 0 puts a version
 * string into a Bundle, and any other type merges a JSON payload into the request's content_info
 * object.
 */
package app.ads;

import android.os.Bundle;

import app.util.JsonUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExtraFieldWriter implements ValueSink {

    public final int type;

    public final Object payload;

    public ExtraFieldWriter(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void accept(Object o) {
        switch (this.type) {
            case 0:
                Bundle bundle = (Bundle) o;
                String version = (String) this.payload;
                // A null version leaves the bundle unchanged rather than storing a null entry.
                if (version != null) {
                    bundle.putString("omid_v", version);
                }
                return;
            default:
                JSONObject json = (JSONObject) o;
                try {
                    // Every payload key is written into content_info, so a key that already exists
                    // there is replaced by the payload's value.
                    JSONObject contentInfo = JsonUtils.getObject(json, "content_info");
                    JSONObject extras = (JSONObject) this.payload;
                    Iterator<String> keys = extras.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        contentInfo.put(key, extras.get(key));
                    }
                    return;
                } catch (JSONException ignored) {
                    com.google.gson.AdsLogger.debug("Failed putting app indexing json.");
                    return;
                }
        }
    }
}
