/*
 * Joins five strings in order into a new StringBuilder, returned for further appends.
 */
package app.text;

public final class StringConcat {
   public static StringBuilder concat(String a, String b, String c, String d, String e) {
      return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
   }
}
