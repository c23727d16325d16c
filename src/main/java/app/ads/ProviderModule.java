package app.ads;

/** A module that holds one provided value. */
public class ProviderModule {
    public Object provided;
}
