package testing;

import app.account.AccountBindingManager;
import app.database2.AccountDbHelper;
import app.model.RecordInfo;
import app.notice.NoticeManager;

/** Signs a user in the way SignInModel stores a login: the account row (state 1) and the latest login. */
public final class SignedIn {
    private SignedIn() {
    }

    /**
     * The account manager is a singleton that outlives a test: its database helper is made again
     * for this test's application, and the login id it cached is dropped.
     */
    private static AccountBindingManager manager() {
        AccountBindingManager manager = AccountBindingManager.getInstance();
        manager.dbHelper = new AccountDbHelper();
        manager.loginId = null;
        return manager;
    }

    public static void as(String userId, String nickName) {
        RecordInfo account = new RecordInfo();
        account.title = userId;
        account.artist = nickName;
        account.kind = 1;
        manager().saveTalentData(account);
        NoticeManager.getInstance().updateUserState(userId);
    }

    /** Drops the account manager a test signed in with, so that the next test starts signed out. */
    public static void reset() {
        AccountBindingManager.instance = null;
    }

    /** No one signed in: a login left in this test's database gets account state 0. */
    public static void guest() {
        AccountBindingManager manager = manager();
        if (manager.isLoggedIn()) {
            RecordInfo account = manager.getTalentAccount(manager.getLoginId());
            account.kind = 0;
            manager.saveTalentData(account);
        }
    }
}
