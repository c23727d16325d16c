package app.comment2

import app.account.AccountBindingManager
import com.daldatia.page.message.comment.CommentInterface
import io.reactivex.Single

class CommentListProvider : CommentInterface.Model() {
  /**
   * Arguments are positional: source type, target id, cache strategy, all Int; a missing or
   * non-Int argument throws at the cast.
   */
  override fun createObservable(vararg objects: Any?): Single<out CommentMessageResult> {
    val sourceType = objects[0] as Int
    val targetId = objects[1] as Int
    val cacheStrategy = objects[2] as Int
    return repository.getCommentList(sourceType, targetId, AccountBindingManager.getInstance().loginId, cacheStrategy)
  }
}
