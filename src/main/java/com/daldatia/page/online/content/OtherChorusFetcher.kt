/*
 * Builds the chorus detail request from four positional arguments: two Ints, the track URL and a
 * token, plus the model's deviceId. Wrong order or types throw at the casts.
 */
package com.daldatia.page.online.content

import player.PlayerChorusInfo
import io.reactivex.Observable

class OtherChorusFetcher: ChorusInterface.ChorusModel() {

    public override fun createRequest(vararg args: Any?): Observable<out PlayerChorusInfo?> {
        val opuszip = args[0] as Int
        val uid = args[1] as Int
        val originalTrackUrl = args[2] as String
        val token: String = args[3] as String
        return repository.getChorusDetailList(originalTrackUrl, token, deviceId, opuszip, uid)
    }
}
