/*
 * Plain holder that pairs a numeric code with a message, defaulting to -1 and null.
 */
package gift;

public class CodeMessage {
    public int code = -1;
    public String message = null;
}
