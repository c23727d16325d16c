package song;

import com.google.gson.reflect.TypeToken;

import app.chorus.Pair2;

/**
 * The Gson type of a pair of strings.
 */
public final class StringPairResult extends TypeToken<Pair2<String, String>> {
}
