/*
 * Loads a JSON model set into BingoItem, using a cached copy from shared preferences when possible
 * and fetching a fresh one otherwise. The cache is used only when the ModelRequest feature is on,
 * the cached JSON is non-empty and its timestamp is under three days old. In every other case
 * fetchModels is called, and a non-null result is stored together with the current time. The
 * models are then applied with loadModels followed by refresh. Ordinary exceptions are swallowed
 * silently; other throwables are reported to CrashShield.
 */
package app.buffer;

import android.content.Context;
import android.content.SharedPreferences;

import features.LogUtil;

import org.json.JSONObject;

import app.crash.CrashShield;
import sdk.Settings;

public final class ModelStoreSync implements java.lang.Runnable {

    public static final ModelStoreSync instance = new ModelStoreSync();

    public final void run() {
        if (!CrashShield.isTracked(BingoItem.class)) {
            try {
                Context applicationContext = Settings.getApplicationContext();
                boolean isCacheValid = false;
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("com.facebook.internal.MODEL_STORE", 0);
                String string = sharedPreferences.getString("models", null);
                // A missing or empty stored string becomes an empty object, which the length check
                // below treats as no cache.
                JSONObject jSONObject = string == null || string.isEmpty() ? new JSONObject() : new JSONObject(string);
                // Zero means no timestamp was ever stored, and the check below then rejects the
                // cache.
                long j = sharedPreferences.getLong("model_request_timestamp", 0L);
                LogUtil logUtil = LogUtil.INSTANCE;
                if (LogUtil.isFeatureEnabled(LogUtil.Feature.ModelRequest) && jSONObject.length() != 0) {
                    BingoItem bingoItem = BingoItem.INSTANCE;
                    if (!CrashShield.isTracked(bingoItem) && j != 0) {
                        try {
                            // cached models stay valid for three days
                            if (System.currentTimeMillis() - j < 259200000) {
                                isCacheValid = true;
                            }
                        } catch (Throwable th) {
                            CrashShield.reportCrash(th, bingoItem);
                        }
                    }
                }
                if (!isCacheValid) {
                    jSONObject = BingoItem.INSTANCE.fetchModels();
                    if (jSONObject == null) {
                        // A failed fetch leaves the stored preferences untouched and loads
                        // nothing.
                        return;
                    }
                    // Models and timestamp go into one edit so they are always saved as a pair;
                    // apply writes them asynchronously.
                    sharedPreferences.edit().putString("models", jSONObject.toString()).putLong("model_request_timestamp", System.currentTimeMillis()).apply();
                }
                BingoItem bingoItem2 = BingoItem.INSTANCE;
                // loadModels must run before refresh so that the refresh sees the new models.
                bingoItem2.loadModels(jSONObject);
                bingoItem2.refresh();
            } catch (Exception unused) {
            } catch (Throwable th3) {
                CrashShield.reportCrash(th3, BingoItem.class);
            }
        }
    }
}
