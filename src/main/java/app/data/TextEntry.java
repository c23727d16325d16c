/*
 * Mutable text entry with index -1 and text and label null by default.
 */
package app.data;

public class TextEntry {
  public int index = -1;
  public String text = null;
  public String label = null;
}
