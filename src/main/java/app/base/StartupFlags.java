/*
 * Interface constant INITIAL_VALUE, set once at interface initialization from createInitialValue,
 * which returns 0.
 */
package app.base;

public interface StartupFlags {
    final int INITIAL_VALUE = createInitialValue();

    static int createInitialValue() {
        return 0;
    }
}
