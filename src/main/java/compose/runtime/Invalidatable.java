/*
 * Single-method contract; RecomposeScope implements it by recording itself with its composition.
 */
package compose.runtime;

public interface Invalidatable {
    void invalidate();
}
