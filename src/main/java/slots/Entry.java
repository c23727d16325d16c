package slots;

/**
 * A place in a list of slots; a negative value counts back from the list's end.
 */
public class Entry {
    public int value;

    public Entry(int value) {
        this.value = value;
    }
}
