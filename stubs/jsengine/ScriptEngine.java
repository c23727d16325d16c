package jsengine;

/**
 * Stands in for the ads SDK's JavaScript engine (not served); no engine runs here.
 */
public class ScriptEngine {
    public void destroy() {
    }
}
