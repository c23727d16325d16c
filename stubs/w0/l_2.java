package w0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Compose ui's node materializer (Layout's materializerOf lambda) under its shrunk name: applies the
 * modifier to the node being emitted; hands on to LayoutKt.materializerOf.
 */
public final class l_2 implements Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> {
    private final Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer;

    public l_2(Modifier modifier) {
        this.materializer = LayoutKt.materializerOf(modifier);
    }

    @Override
    public Unit invoke(SkippableUpdater<ComposeUiNode> updater, Composer composer, Integer changed) {
        return this.materializer.invoke(updater, composer, changed);
    }
}
