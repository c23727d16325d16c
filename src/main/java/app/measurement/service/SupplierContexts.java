package app.measurement.service;

/**
 * Holds the SupplierContext in use; null until one is set.
 */
public final class SupplierContexts {
    public static SupplierContext current;

    private SupplierContexts() {
    }
}
