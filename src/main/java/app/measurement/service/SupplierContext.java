package app.measurement.service;

/**
 * The context a ValueSupplier reads its value in.
 */
public class SupplierContext {
}
