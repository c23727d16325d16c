package app.chorus;

import app.home.recommend.RecommendInfo;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * List of recommendations, with image paths taken relative to mHeadUrl.
 */
public class ChorusInfoList extends BaseResponse2 {
    @SerializedName("a")
    public ArrayList<RecommendInfo> mChorusList;
    @SerializedName("headUrl")
    public String mHeadUrl;
}
