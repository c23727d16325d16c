package check;

import java.util.List;

/**
 * One page of the singer/category list that SongRepository.fetchSingerList reads: its rows.
 */
public class SongPage {
    public List<SongCategory> items;
}
