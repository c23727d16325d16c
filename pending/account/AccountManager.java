package account;

import app.model4.UserProfile;

import com.daldatia.base.CachePaths;
import com.google.gson.Gson;
import com.welrafen.kcrypt.KCryptor;

import java.io.File;

import org.apache.commons.io.FileUtils;

import user.UserAccount;

/**
 * The signed-in user's account, read from the copy of the user info reply that the personal page
 * keeps (me_info, KCryptor-encrypted JSON).
 */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** The account of the signed-in user (whose id callers pass); null when none is signed in or nothing is kept yet. */
    public UserAccount getAccount(String userId) {
        if (userId == null || userId.length() == 0) {
            return null;
        }
        File file = new File(CachePaths.INSTANCE.getPersonalDir() + "me_info");
        if (!file.exists()) {
            return null;
        }
        try {
            byte[] bytes = FileUtils.readFileToByteArray(file);
            byte[] json = KCryptor.isEncrypted(bytes) ? KCryptor.decrypt(bytes) : bytes;
            UserProfile profile = new Gson().fromJson(new String(json, "UTF-8"), UserProfile.class);
            return profile != null ? new UserAccount(profile.getUserLevel()) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
