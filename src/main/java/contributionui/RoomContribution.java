package contributionui;

import app.chorus.BaseResponse2;
import app.chorus.ChannelPage;

import java.util.ArrayList;

/**
 * The reply that the room contribution page loads when it was opened without the room's entry
 * (from a web page): the room's entry in the month's ranking, as the discover list gives it, and
 * the names of the page's tabs.
 */
public class RoomContribution extends BaseResponse2 {
    private ChannelPage.ContributionUser room;
    private ArrayList<String> titleArr;

    public ChannelPage.ContributionUser getRoom() {
        return room;
    }

    public ArrayList<String> getTitleArr() {
        return titleArr;
    }
}
