package com.daldatia.page.live.detail.admintor;

/**
 * The reply of the repository request that returns it (see BaseRepository).
 */
public class AdminList extends app.chorus.BaseResponse2 {
}
