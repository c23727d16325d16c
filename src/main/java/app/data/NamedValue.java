/*
 * Mutable label and value pair; the one-argument constructor leaves label null.
 */
package app.data;

public class NamedValue {
  public String label;
  public String value;

  public NamedValue() {
  }

  public NamedValue(String value) {
    this.value = value;
  }
}
