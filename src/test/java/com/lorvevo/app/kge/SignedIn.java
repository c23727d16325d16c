package com.lorvevo.app.kge;

import app.account.AccountBindingManager;
import app.model.RecordInfo;

/** Signs a user in for a test the way sign-in leaves it: the account row (f20 = 1) and the login id. */
public final class SignedIn {
    private SignedIn() {
    }

    public static String as(String userId) {
        RecordInfo account = new RecordInfo();
        account.title = userId;
        account.artist = "singer " + userId;
        account.kind = 1;
        AccountBindingManager.getInstance().saveTalentData(account);
        AccountBindingManager.getInstance().setLoginId(userId);
        return userId;
    }
}
