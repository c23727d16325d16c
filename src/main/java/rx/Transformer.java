package rx;

/**
 * Turns one reply into another in a single call, outside a stream (MvpTransformerFactory's
 * TransformerWrapper is one, beside being an ObservableTransformer).
 */
public interface Transformer<Upstream, Downstream> {
    Downstream transform(Upstream response) throws Throwable;
}
