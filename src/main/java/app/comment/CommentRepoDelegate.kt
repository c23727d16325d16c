/*
 * Turns the comment screen's model calls into repository requests: it loads one page of a record's
 * comments, and it posts comments and replies as the logged-in user, whose id and repository come
 * from the base model.
 */
package app.comment

import app.audio3.Utils
import app.chorus.BaseResponse2
import app.home.recommend.RecordComment
import com.daldatia.page.home.recommend.comment.CommentInterface
import io.reactivex.Observable

class CommentRepoDelegate : CommentInterface.CommentModel() {

    /**
     * Arguments are positional and cast without checks, in the order record id String, user id
     * String, page index Int, page size Int; a missing or differently typed argument throws before
     * any request is built.
     */
    override fun createRequest(vararg objects: Any): Observable<out RecordComment> {
        val recordId = objects[0] as String
        val userId = objects[1] as String
        val pageIndex = objects[2] as Int
        val pageSize = objects[3] as Int

        return repository.getRecordComments(
            recordId,
            userId,
            2,
            pageIndex,
            pageSize
        )
    }

    override fun postComment(recordId: String?, content: String?, relativeTime: Int): Observable<BaseResponse2> {
        val userId = loginId
        // The record id arrives as a string and goes through Utils.parseIntOrZero before it
        // reaches the repository.
        return repository.sendComment(
            userId,
            Utils.parseIntOrZero(recordId),
            content,
            relativeTime
        )
    }
    override fun postReply(commentId: String?, content: String?, relativeTime: Int): Observable<BaseResponse2> {
        // Replies are keyed by the comment id, converted the same way as the record id in
        // postComment.
        return repository.addReply3(
            loginId,
            Utils.parseIntOrZero(commentId),
            content,
            relativeTime,
        )
    }
}
