/*
 * Appends four strings in order; a null argument is appended as the text null.
 */
package compose.runtime;

public final class ParamBuilder {
    public static void appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }
}
