package com.daldatia.page.discover.more;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class MoreData extends app.chorus.BaseResponse2 {
}
