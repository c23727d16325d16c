package check;

/**
 * Plain result holder; strings default to null and index to 0.
 */
public class CheckResult {
    public String title;

    public String subtitle;

    public int index;
}
