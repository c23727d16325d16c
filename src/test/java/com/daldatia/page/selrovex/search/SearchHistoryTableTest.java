/*
 * Checks that SearchHistoryTable keeps rows apart by table name. Three keywords go in through
 * transact with a SingleInsert: two into SearchHistory and one into HotHistory. A CountQuery and
 * two queries then read them back. The second test calls toContentValues with no init, to show
 * which table names yield values.
 */
package com.daldatia.page.selrovex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.chorus.SearchKeyword;
import database.CountQuery;
import database.SingleInsert;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The song search history: words go into SearchHistory or HotHistory and read back per table. */
@RunWith(AndroidJUnit4.class)
public class SearchHistoryTableTest {

    /**
     * Sets the fields directly, so the word, type and time asserted after reading back are exactly
     * these.
     */
    private static SearchKeyword keyword(String word, int type, long time) {
        SearchKeyword item = new SearchKeyword();
        item.mWord = word;
        item.mType = type;
        item.mTime = time;
        return item;
    }

    @Test
    public void wordsAreStoredCountedAndReadPerTable() {
        SearchHistoryTable table = new SearchHistoryTable();
        table.init(ApplicationProvider.getApplicationContext());
        // The inserts go in with times 100, then 200, so the later "time DESC" order must reverse
        // them for "river" to come first.
        table.transact(new SingleInsert(table, "SearchHistory", keyword("moon", 1, 100L)), true);
        table.transact(new SingleInsert(table, "SearchHistory", keyword("river", 2, 200L)), true);
        table.transact(new SingleInsert(table, "HotHistory", keyword("hot", 1, 300L)), true);

        // A one-slot array, because the count is read from count[0] after transact returns.
        int[] count = {0};
        // The selection "word = ?" with "moon" matches only the first SearchHistory row, so 1 is
        // expected.
        table.transact(new CountQuery(table, false, "SearchHistory", null, "word = ?", new String[]{"moon"},
                null, null, null, null, count), true);
        assertEquals(1, count[0]);

        // "time DESC" puts 200 before 100: index 0 is "river" with type 2, and index 1 is "moon"
        // with time 100.
        List<SearchKeyword> history = table.query(false, "SearchHistory", null, null, null, null, null, "time DESC", null);
        assertEquals(2, history.size());
        assertEquals("river", history.get(0).mWord);
        assertEquals(2, history.get(0).mType);
        assertEquals(100L, history.get(1).mTime);
        // HotHistory returns only its own single row, none of the two SearchHistory ones.
        assertEquals(1, table.query(false, "HotHistory", null, null, null, null, null, null, null).size());
    }

    @Test
    public void valuesAreWrittenOnlyForTheHistoryTables() {
        SearchHistoryTable table = new SearchHistoryTable();
        // A null ContentValues still gives a result holding "word". The name "Other" gives a
        // result with no entries, and a null table name gives null.
        assertEquals("moon", table.toContentValues("HotHistory", keyword("moon", 1, 5L), null).getAsString("word"));
        assertEquals(0, table.toContentValues("Other", keyword("moon", 1, 5L), new ContentValues()).size());
        assertNull(table.toContentValues(null, keyword("moon", 1, 5L), null));
    }
}
