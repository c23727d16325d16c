package lq;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * kotlinx.coroutines.Dispatchers as the code reads it: a and main are Dispatchers.Main.
 */
public final class Dispatchers {
    public static final CoroutineDispatcher a = kotlinx.coroutines.Dispatchers.getMain();
    public static final CoroutineDispatcher main = kotlinx.coroutines.Dispatchers.getMain();

    private Dispatchers() {
    }
}
