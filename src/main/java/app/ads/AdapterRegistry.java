package app.ads;

/** The mediation adapters the ads SDK can create. */
public interface AdapterRegistry {
}
