/*
 * Response holding SearchKeyword entries decoded from the JSON key a.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SongListResponse2 extends BaseResponse2 {
    @SerializedName("a")
    public List<SearchKeyword> mList;
}
