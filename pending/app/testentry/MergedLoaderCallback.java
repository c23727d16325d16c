package app.testentry;

import callback.Callback;
import callback.Result;

import loader.Loader;
import loader.LoaderConstants;

/**
 * A library loader's done callback (it reports loading done to its owner), which R8 had merged
 * into {@link EntryListLoader}; nothing in the app creates one.
 */
public final class MergedLoaderCallback implements Callback {
    public final Object owner;

    public MergedLoaderCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Result error) {
        Loader.Callback callback = (Loader.Callback) this.owner;
        int statusCode = LoaderConstants.DEFAULT_CODE;
        callback.onLoaded();
    }
}
