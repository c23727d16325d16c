/*
 * Marker sub-interface of BaseListener that declares no additional methods.
 */
package app.ads;

public interface TrackingListener extends BaseListener {
}
