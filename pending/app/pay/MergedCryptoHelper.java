/*
 * Gathers three small helpers that share no state and can be called in any order. One turns a JSON
 * array under a key into an unmodifiable list of strings. One returns a Cipher for an algorithm,
 * from the default lookup or a given provider. One returns the current value from FlagSupplier's
 * single instance.
 */
package app.pay;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import app.ads.AdsComponent;
import app.ads.EngineFactory;

import app.measurement.flags.FlagSupplier;
import app.measurement.service.ConsumerAdapter;
import app.measurement.service.ConsumerAdapters;
import app.measurement.service.SensorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The crypto engine factory, ads component and measurement flag reader that R8 merged into
 * JsonCryptoHelper, with its JSON string-list reader. Nothing in the app creates one.
 */
public class MergedCryptoHelper implements EngineFactory, AdsComponent, SensorHelper {

    /**
     * Returns null when the key is missing or holds no array. An empty array gives an empty list,
     * and the returned list refuses changes.
     */
    public static final List parseStringList(JSONObject json, String key) throws JSONException {
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            ArrayList list = new ArrayList(array.length());
            int i = 0;
            while (i < array.length()) {
                list.add(array.getString(i));
                i++;
            }
            return Collections.unmodifiableList(list);
        }
        return null;
    }

    @Override // app.ads.EngineFactory
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A null provider falls back to the default provider lookup; both calls pass on the
        // algorithm and padding exceptions unchanged.
        if (provider == null) {
            return Cipher.getInstance(algorithm);
        }
        return Cipher.getInstance(algorithm, provider);
    }

    @Override // app.measurement.service.SensorHelper
    public Object get() {
        ConsumerAdapter consumerAdapter = ConsumerAdapters.adapter;
        return FlagSupplier.INSTANCE.get().value();
    }
}
