/*
 * Exercises CacheDao over a CacheDbHelper database. The first test checks that saving a record
 * replaces the previous one of the same kind, while other kinds stay separate. The second test
 * checks that a user's profile counters are replaced by a later save and are per user. It also
 * writes columns with raw SQL and reads them back through the DAO.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

import gift.UserProfile;
import sqlite.CacheDbHelper;

/** The user cache behind NoticeManager: one record per kind, the counters per user, the fans' id column. */
@RunWith(AndroidJUnit4.class)
public class CacheDaoTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own helper and DAO.
     */
    private final CacheDbHelper helper = new CacheDbHelper(ApplicationProvider.getApplicationContext());
    private final CacheDao dao = new CacheDao(helper);

    @Test
    public void recordsReplaceTheOneOfTheirKind() {
        assertNull(dao.getRecord(1));
        dao.saveRecord("u1|3", 1);
        // Saved under the same kind 1 as the line before, so it replaces that value rather than
        // adding a second record.
        dao.saveRecord("u2|5", 1);
        dao.saveRecord("dev|u2", 7);
        assertEquals("u2|5", dao.getRecord(1));
        assertEquals("dev|u2", dao.getRecord(7));
    }

    @Test
    public void countersAreStoredPerUserAndFansColumnsAreRead() {
        // A user who was never saved reads as null, not as an empty profile.
        assertNull(dao.getUserProfile("u1"));
        UserProfile p = new UserProfile();
        p.vipLevel = 2;
        p.age = 3;
        p.levelPoints = 4;
        p.rank = 5;
        p.followCount = 6;
        dao.saveUserProfile("u1", p);
        // The second save reuses the same object with rank changed, so the read must show 9 rather
        // than 5.
        p.rank = 9;
        dao.saveUserProfile("u1", p);
        UserProfile read = dao.getUserProfile("u1");
        assertEquals(2, read.vipLevel);
        assertEquals(9, read.rank);
        assertEquals(6, read.followCount);
        assertNull(dao.getUserProfile("u2"));

        // FansActivity and NoticeManager write these columns with their own SQL.
        helper.getWritableDatabase().execSQL("update my_cache_info set f12=?, f13=? where f1=?", new Object[]{7, "fan9", "u1"});
        // Column f12 is what getUserProfile maps to followCount, so the raw update of 7 replaces
        // the saved 6.
        assertEquals(7, dao.getUserProfile("u1").followCount);
        assertEquals("fan9", dao.getColumn("u1", "f13"));
        // A column with no value written for this user reads back as null.
        assertNull(dao.getColumn("u1", "f14"));
    }
}
