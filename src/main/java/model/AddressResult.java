package model;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply of the repository request that returns it (see BaseRepository): the addresses a user
 * may be reached at.
 */
public class AddressResult extends app.chorus.BaseResponse2 {
    public List<String> mAddresses;

    /** A reply without addresses reads as an empty list. */
    public void init() {
        if (mAddresses == null) {
            mAddresses = new ArrayList<>();
        }
    }
}
