package app.ads;

/** A context provider with the component version it was made for. */
public final class ContextProviderComponent {
    public final ContextProvider contextProvider;
    public final int version;

    public ContextProviderComponent(ContextProvider contextProvider, int version) {
        this.contextProvider = contextProvider;
        this.version = version;
    }
}
