package app.ads;

import com.lorvevo.app.kge.context.HeroApplication;

import app.account.AccountBindingManager;
import gift.UserProfile;
import sqlite.CacheDbHelper;
import storage.CacheDao;

/**
 * NoticeManager's data access: the records it keeps per kind ("loginId|count" for kinds 1 and 2,
 * "deviceId|loginId" for kind 7, the notice flags for kind 4) and the signed-in user's cached
 * counters, both in the user cache.
 */
public class AssetLedger {
    // The kind of cache the caller asked for; NoticeManager asks for 4, the notice cache.
    public final int cacheType;
    public CacheDao dao;

    public AssetLedger(int cacheType) {
        this.cacheType = cacheType;
        this.dao = new CacheDao(new CacheDbHelper(HeroApplication.instance));
    }

    public void saveRecord(String record, int kind) {
        dao.saveRecord(record, kind);
    }

    /** The value after "key|" in the record of that kind; null when it is missing. */
    public String getValue(int kind) {
        String record = dao.getRecord(kind);
        if (record == null) {
            return null;
        }
        int bar = record.indexOf('|');
        return bar < 0 ? null : record.substring(bar + 1);
    }

    /** The number stored as "key|number" under that kind for this key; 0 when another key or none is stored. */
    public long readLong(String key, int kind) {
        String record = dao.getRecord(kind);
        if (key == null || record == null || !record.startsWith(key + "|")) {
            return 0;
        }
        try {
            return Long.parseLong(record.substring(key.length() + 1).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public UserProfile getUserProfile(String loginId) {
        return dao.getUserProfile(loginId);
    }

    /** Stores the counters as those of the signed-in user (my_cache_info is the own user's cache). */
    public void saveUserProfile(UserProfile profile) {
        dao.saveUserProfile(AccountBindingManager.getInstance().getLoginId(), profile);
    }

    public String getFansLastId(String loginId) {
        return dao.getColumn(loginId, "f13");
    }

    public String getLastAuditId(String loginId) {
        return dao.getColumn(loginId, "f14");
    }
}
