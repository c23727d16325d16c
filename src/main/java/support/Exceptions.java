package support;

/**
 * Rethrows a caught exception as it is, checked or not, so that a method's declared exceptions
 * (RecordApi's NetworkException and DataException) reach its callers unwrapped.
 */
public final class Exceptions {
    private Exceptions() {
    }

    public static RuntimeException rethrow(Throwable thrown) {
        throw Exceptions.<RuntimeException>sneakyThrow(thrown);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
