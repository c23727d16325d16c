package jsengine;

/**
 * Stands in for the ads SDK's engine slot (not served): the current engine, its users and the
 * lock they share.
 */
public final class EngineState {
    public final Object lock = new Object();
    public int refCount;
    public ScriptEngine engine;
}
