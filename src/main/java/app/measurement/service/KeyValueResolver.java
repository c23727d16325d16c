/*
 * Declares one lookup that maps a visitorId and a fallback string to a string.
 */
package app.measurement.service;

public interface KeyValueResolver {
    String resolve(String visitorId, String fallback);
}
