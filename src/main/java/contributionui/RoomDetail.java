package contributionui;

import app.chorus.BaseResponse2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply of one tab of the room contribution page (a room, a month, a type): the ranked rows
 * and the names of the page's tabs, which the fragment of the launch type hands to the activity.
 */
public class RoomDetail extends BaseResponse2 {
    private ArrayList<String> titleArr;
    @SerializedName(value = "totalData", alternate = "list")
    private List<RoomContributionItem> totalData;

    public List<String> getNames() {
        return titleArr;
    }

    public List<RoomContributionItem> getContributions() {
        return totalData;
    }
}
