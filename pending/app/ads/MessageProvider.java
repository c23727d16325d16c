package app.ads;

public final class MessageProvider implements Provider2 {
    @Override
    public final Object provide() {
        return new MessageHolder();
    }
}
