/*
 * Forwards seven positional arguments unchanged to getLiveMessages: six Ints and a String at index
 * 3. A missing argument or wrong type throws.
 */
package com.daldatia.page.online.content

import app.chorus.LiveRoomMessage
import io.reactivex.Observable

//动态详情的评论列表
class ShareDetailFetcher: CommentInterface.CommentModel() {

    public override fun createRequest(vararg args: Any?): Observable<out LiveRoomMessage?> {
        return repository.getLiveMessages(args[0] as Int, args[1] as Int, args[2] as Int, args[3] as String, args[4] as Int, args[5] as Int, args[6] as Int)
    }

}
