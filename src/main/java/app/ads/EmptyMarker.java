/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package app.ads;

public interface EmptyMarker {
}
