package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for Firebase Remote Config's fetched config (not served): its values and A/B
 * experiments as JSON; toString gives the JSON that is written to the config file.
 */
public final class ConfigContainer {
    public final JSONObject configs = new JSONObject();
    public final JSONArray abtExperiments = new JSONArray();

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("configs_key", configs);
            json.put("abt_experiments_key", abtExperiments);
        } catch (org.json.JSONException ignored) {
        }
        return json.toString();
    }
}
