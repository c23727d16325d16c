/*
 * A name and value pair with a count kept beside them.
 */
package check;

public class NamedValue {
    public String name;

    public String value;

    public int count;
}
