/*
 * Declares no members, so a type that implements it gains no methods.
 */
package app.ads;

public interface Marker
{
}
