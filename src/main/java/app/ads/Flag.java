package app.ads;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/** A named ads flag of one value type, read from a bundle, JSON or preferences and written to preferences. */
public abstract class Flag {
    public final int type;
    public final String key;
    public final Object defaultValue;

    public Flag(int type, String key, Object defaultValue) {
        this.type = type;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public abstract Object fromBundle(Bundle bundle);

    public abstract void writeTo(SharedPreferences.Editor editor, Object value);

    public abstract Object fromJson(JSONObject json);

    public abstract Object fromPreferences(SharedPreferences preferences);
}
