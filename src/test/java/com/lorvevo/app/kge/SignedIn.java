package com.lorvevo.app.kge;

/** Signs a user in for a test through the shared testing.SignedIn; gives back the user id. */
public final class SignedIn {
    private SignedIn() {
    }

    public static String as(String userId) {
        testing.SignedIn.as(userId, "singer " + userId);
        return userId;
    }
}
