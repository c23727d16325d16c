package com.daldatia.page.live.detail;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class LiveDetailInfo extends app.chorus.BaseResponse2 {
}
