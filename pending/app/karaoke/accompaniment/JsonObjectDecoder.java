package app.karaoke.accompaniment;

import android.util.JsonReader;

import java.io.IOException;

/**
 * A library's JSON object decoder (reads one object from an android.util.JsonReader), under
 * shrunk names; R8 had merged it into UrlResolver. Nothing of the app creates it.
 */
public final class JsonObjectDecoder implements th.a_2.a_3 {
    @Override
    public final Object a(JsonReader jsonReader) throws IOException {
        return th.a_2.a(jsonReader);
    }
}
