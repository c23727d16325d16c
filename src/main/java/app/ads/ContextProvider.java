package app.ads;

/** Gives the ads SDK's pieces their context. */
public interface ContextProvider {
}
