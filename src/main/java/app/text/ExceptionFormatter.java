/*
 * Appends an exception's message to a builder and returns the whole text.
 */
package app.text;

public final class ExceptionFormatter {
   public static String appendMessage(Exception exception, StringBuilder builder) {
      return builder.append(exception.getMessage()).toString();
   }
}
