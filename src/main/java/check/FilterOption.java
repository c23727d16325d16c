/*
 * A filter choice: a label, set to a default text, and whether it is selected.
 */
package check;

public class FilterOption {
    public String label = "全部";

    public boolean selected = false;

    public FilterOption() {
    }

    public FilterOption(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }
}
