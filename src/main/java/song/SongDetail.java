package song;

/**
 * A song's detail as the song manager keeps it; the share text reads its title.
 */
public class SongDetail {
    public String title;
}
