package app.init;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import java.io.File;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Small shared helpers that the app's pages call; each hands on to the library that does the work.
 * The app registers one instance at its start (DynamicModuleRegistry).
 */
public class CommonUtils {

    /** A Compose content lambda, remembered under its key, for ComposeView.setContent. */
    @SuppressWarnings("rawtypes")
    public static Function2 composableLambda(int key, boolean tracked, Object block) {
        return ComposableLambdaKt.composableLambdaInstance(key, tracked, block);
    }

    /**
     * Sets a content lambda made by composableLambda on the view; Kotlin callers come here, as
     * they cannot pass a composable to setContent without the Compose compiler.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void setComposeContent(ComposeView view, Function2 content) {
        view.setContent(content);
    }

    public static boolean isScopeActive(CoroutineScope scope) {
        return CoroutineScopeKt.isActive(scope);
    }

    /** The owner's lifecycle scope: work launched in it stops when the owner is destroyed. */
    public static LifecycleCoroutineScope lifecycleToFlow(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static boolean makeReadOnly(File file) {
        return file.setReadOnly();
    }
}
