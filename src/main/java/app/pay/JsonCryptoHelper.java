package app.pay;

import app.callback.IndexCallback;

/**
 * The song loader's alert listener: stateless, INSTANCE can be shared, and onIndex does nothing.
 * The crypto, ads and measurement helpers that R8 merged into this class stand in
 * MergedCryptoHelper.
 */
public class JsonCryptoHelper implements IndexCallback {
    public static final JsonCryptoHelper INSTANCE = new JsonCryptoHelper();

    public JsonCryptoHelper() {
    }

    @Override
    public void onIndex(int index) {
        //no-op
    }

    /**
     * The SongLoader argument is ignored, so this creates a plain no-op listener.
     */
    public JsonCryptoHelper(SongLoader songLoader) {
    }
}
