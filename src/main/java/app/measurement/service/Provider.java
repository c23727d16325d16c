package app.measurement.service;

/**
 * Gives a code read from the current flags.
 */
public interface Provider {
    Object getCode();
}
