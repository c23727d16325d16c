package jsengine;

/**
 * Stands in for the ads SDK's engine-loaded event (not served); it carries nothing read here.
 */
public final class ScriptEvent {
}
