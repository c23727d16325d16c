package app.vehicle;

import java.lang.reflect.Modifier;

/**
 * Base for play listeners. The lifecycle callbacks do nothing unless overridden. (The abstract
 * members of a typeface, billing, reflection and task helper that R8 merged into this class, which
 * no listener implements and nothing calls, are left out.)
 */
public abstract class VehiclePlayListenerBase implements VehiclePlayListener {
    @Override
    public void onFinish() {}

    @Override
    public void onPrepared() {}

    @Override
    public void onStop() {}

    @Override
    public void onPause() {}

    @Override
    public void onPlay() {}

    /**
     * Throws UnsupportedOperationException for types that cannot be constructed.
     */
    public static void checkInstantiable(Class<?> clazz) {
        int modifiers = clazz.getModifiers();
        // Interfaces carry the abstract modifier as well, so this check must come first to get the
        // interface message.
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException(new StringBuilder()
                    .append("Interface can't be instantiated! Interface name: ")
                    .append(clazz.getName()).toString());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException(new StringBuilder()
                    .append("Abstract class can't be instantiated! Class name: ")
                    .append(clazz.getName()).toString());
        }
    }
}
