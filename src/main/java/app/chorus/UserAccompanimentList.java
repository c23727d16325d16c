/*
 * List response whose items sit under the JSON key "j" as EmptyResponse objects; the getter
 * returns the parsed list, which is null when the key is absent.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class UserAccompanimentList extends ListResponse {
    @SerializedName(value = "j")
    private List<EmptyResponse> mUserAccompaniment;

    public List<EmptyResponse> getUserAccompaniment() {
        return mUserAccompaniment;
    }

}
