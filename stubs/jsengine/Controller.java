package jsengine;

/**
 * Stands in for the ads SDK's JavaScript engine holder (play-services-ads is not served): it is
 * told when an engine has loaded.
 */
public interface Controller {
    void onEngineReady(Object value);
}
