package lq;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/** kotlinx.coroutines.GlobalScope under its shrunk name: c0 is its one instance. */
public final class c1_2 {
    public static final CoroutineScope c0 = GlobalScope.INSTANCE;

    private c1_2() {
    }
}
