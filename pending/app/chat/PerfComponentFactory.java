package app.chat;

import com.google.firebase.perf.FirebasePerfRegistrar;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Firebase Performance's component factory (a library's, under the app's class name it stood merged
 * in: ChatListProvider). Nothing in the app calls it.
 */
public final class PerfComponentFactory implements ComponentFactory {
    /**
     * A second instance is kept apart from INSTANCE, which serves as the chat list mapper.
     */
    public static final PerfComponentFactory SECOND_INSTANCE = new PerfComponentFactory();

    @Override
    public Object create(ComponentContainer container) {
        return FirebasePerfRegistrar.a(container);
    }
}
