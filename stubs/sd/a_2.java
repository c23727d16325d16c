package sd;

/**
 * Stands in for the ads SDK's ad error under its shrunk name (play-services-ads is not served): a
 * code and a message.
 */
public class a_2 {
    public final int code;
    public final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError(code=" + code + ", message=" + message + ")";
    }
}
