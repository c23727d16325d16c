package app.ads;

public final class GsonProvider implements Provider2 {
    public final SharedModule source;

    public GsonProvider(SharedModule source) {
        this.source = source;
    }

    @Override
    public final Object provide() {
        return source.instance;
    }
}
