package app.measurement.service;

/**
 * Builds a value when asked (the shared helper classes answer with a service's registry).
 */
public interface Resolver {
    Object resolve();
}
