/*
 * Lite protocol message with three int fields and one shared default instance, which the static
 * initializer registers with ProtoMessage. handleOperation answers the framework's numbered
 * requests.
 */
package app.ads;

public final class SignalsProto extends ProtoMessage<SignalsProto, MessageBuilder> implements LiteMessage {
    /**
     * Declared before the static block, so the instance exists when registration runs.
     */
    private static final SignalsProto DEFAULT_INSTANCE = new SignalsProto();
    private int bits;
    private int signalCount;
    private int signalType;

    static {
        ProtoMessage.registerDefaultInstance(SignalsProto.class, DEFAULT_INSTANCE);
    }

    // Operation codes start at 1; codes without a result yield null.
    @Override
    public final Object handleOperation(int operation, Object obj, Object obj2) {
        // Subtracting one maps operation 1 to case 0, which returns 1 as a byte. Operation 3 gives
        // the message info, 4 a new message, 5 a builder, 6 the default instance, and 2 or any
        // other code gives null.
        return switch (operation - 1) {
            case 0 -> (byte) 1;
            case 2 -> new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3 -> new SignalsProto();
            case 4 -> new MessageBuilder(1);
            case 5 -> DEFAULT_INSTANCE;
            default -> null;
        };
    }

    public static SignalsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
