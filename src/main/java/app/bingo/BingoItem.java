package app.bingo;

import app.util.GamePrefs;

/**
 * The share flow's running record: a time in seconds (ShareManager2 turns the stored start into the
 * time since it when a share ends) and a count, kept in the preferences between runs.
 */
public final class BingoItem {
    private static BingoItem instance;

    public int timeOffset;
    public int count;

    private BingoItem() {
    }

    public static synchronized BingoItem getInstance() {
        if (instance == null) {
            instance = new BingoItem();
            instance.timeOffset = GamePrefs.getInt2("KURO_BINGO_TIME_OFFSET", 0);
            instance.count = GamePrefs.getInt2("KURO_BINGO_COUNT", 0);
        }
        return instance;
    }

    public void save() {
        GamePrefs.putInt2("KURO_BINGO_TIME_OFFSET", timeOffset);
        GamePrefs.putInt2("KURO_BINGO_COUNT", count);
    }
}
