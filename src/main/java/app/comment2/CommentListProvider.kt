package app.comment2

import app.account.AccountBindingManager
import com.daldatia.page.message.comment.CommentInterface
import io.reactivex.Single

class CommentListProvider : CommentInterface.Model() {
  /**
   * Arguments are positional: page, page size, cache strategy, all Int (the order
   * BaseListFragment.onLoadPage passes them in); a missing or non-Int argument throws at the cast.
   */
  override fun createObservable(vararg objects: Any?): Single<out CommentMessageResult> {
    val page = objects[0] as Int
    val pageSize = objects[1] as Int
    val cacheStrategy = objects[2] as Int
    return repository.getCommentList(page, pageSize, AccountBindingManager.getInstance().loginId, cacheStrategy)
  }
}
