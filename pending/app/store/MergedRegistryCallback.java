package app.store;

/**
 * A library's registry callbacks (shrunk names od, xk, nd, vk, yk, zk) that R8 merged into
 * PaySecretVerifyMapper; each method casts target to a different type. Nothing in the app
 * creates one.
 */
public final class MergedRegistryCallback implements od.Registry.Source, xk.Handler.Factory {
    public final Object target;

    public MergedRegistryCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public Object provide() {
        return ((nd.Producer) this.target).produce();
    }

    @Override
    public vk.Handle create(yk.Spec spec) {
        return ((zk.HandlerFactory) this.target).create(spec);
    }
}
