package app.member;

import java.util.List;

/**
 * The profile section of a member's page: the about title, the self-description text and the
 * community labels.
 */
public final class ProfileInfo {
    public final String text;
    public final List<CommunityLabel> items;
    public final String title;

    public ProfileInfo(String text, List<CommunityLabel> items, String title) {
        this.text = text;
        this.items = items;
        this.title = title;
    }
}
