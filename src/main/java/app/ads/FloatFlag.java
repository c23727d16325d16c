/*
 * Float-valued Flag that reads its value from a Bundle, a JSONObject or SharedPreferences and
 * falls back to the default given at construction. It writes the value through a preferences
 * editor.
 */
package app.ads;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class FloatFlag extends Flag {
    public FloatFlag(String str, Float f) {
        super(1, str, f);
    }

    @Override
    public final Object fromBundle(Bundle bundle) {
        Float valueOf;
        String name = this.key;
        // containsKey is checked first because Bundle.getFloat returns 0 for a missing key, which
        // would hide the default. Bundle keys add a fixed prefix before the flag key, while
        // preferences and JSON use the bare key.
        if (bundle.containsKey(name.length() != 0 ? "com.google.android.gms.ads.flag.".concat(name) : new String("com.google.android.gms.ads.flag."))) {
            String str = this.key;
            valueOf = bundle.getFloat(str.length() != 0 ? "com.google.android.gms.ads.flag.".concat(str) : new String("com.google.android.gms.ads.flag."));
        } else {
            valueOf = (Float) this.defaultValue;
        }
        return valueOf;
    }

    @Override
    public final void writeTo(SharedPreferences.Editor editor, Object obj) {
        // obj must be a Float, or the cast throws ClassCastException.
        editor.putFloat(this.key, ((Float) obj).floatValue());
    }

    @Override
    public final Object fromJson(JSONObject jSONObject) {
        // JSON stores doubles, so the value is narrowed to float. A missing key yields the
        // default, for example 0.5f is read back as 0.5f.
        return Float.valueOf((float) jSONObject.optDouble(this.key, ((Float) this.defaultValue).floatValue()));
    }

    @Override
    public final Object fromPreferences(SharedPreferences sharedPreferences) {
        return Float.valueOf(sharedPreferences.getFloat(this.key, ((Float) this.defaultValue).floatValue()));
    }
}
