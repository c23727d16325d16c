/*
 * Plain holder for a name and an integer type that defaults to 1.
 */
package app.model3;

public class Setting {
	public int type = 1;
	public String name = null;
}
