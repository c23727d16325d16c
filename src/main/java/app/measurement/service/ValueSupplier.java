package app.measurement.service;

/**
 * Gives the current value of a setting.
 */
public interface ValueSupplier {

    Object supply();
}
