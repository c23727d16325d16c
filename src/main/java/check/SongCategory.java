package check;

/**
 * One song category of the "more categories" list: its id, its name and its icon's address.
 */
public class SongCategory {
    public int id;

    public String name;

    public String iconUrl;
}
