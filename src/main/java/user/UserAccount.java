package user;

/**
 * The signed-in user's account as the app keeps it: its level, as the server writes it (a number in
 * text).
 */
public final class UserAccount {
    public final String level;

    public UserAccount(String level) {
        this.level = level;
    }
}
