/*
 * Shows chat messages with avatar, nickname, summary text and time, and supports filtering by
 * nickname. Views are filled only in onPartialBind, keyed by the two payload strings that
 * collectPayloads declares and updateItemInfo sends. snapshotItems copies the current items into
 * originalItems, which MessageFilter searches. Take the snapshot after items are loaded; otherwise
 * a filter publishes an empty list. Avatar clicks reach the listener only when the message has a
 * non-blank chatUserId.
 */
package app.chat

import adapter.BaseViewHolder
import android.content.Context
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import androidx.lifecycle.DateFormats
import app.audio3.ImageLoader
import app.emoji.EmojiManager
import app.util.KuroAppUtils
import com.daldatia.base.BaseAdapter2
import com.lorvevo.app.kge.R
import app.chatmodel.ChatMessage as MessageInfo

class MessageChatAdapter(
    context: Context
) : BaseAdapter2<MessageInfo, MessageChatAdapter.OnUserAvatarClickListener>(context), Filterable {

    interface OnUserAvatarClickListener : BaseAdapter2.ItemHolder<MessageInfo>  {
        fun onUserAvatarClick(userId: String)
    }

    /**
     * The snapshot that filtering reads from. Publishing results replaces items but leaves this
     * list unchanged, so clearing the query restores it.
     */
    val originalItems = mutableListOf<MessageInfo>()

    override fun getLayoutResource(viewType: Int): Int = R.layout.layout_message_chat_item

    /**
     * onChildClick checks for this same view id.
     */
    override fun collectChildIds(viewType: Int, outIds: MutableList<Int>) {
        outIds.add(R.id.message_chat_item_iv1)
    }

    fun snapshotItems() {
        originalItems.clear()
        originalItems.addAll(items)
    }

    /**
     * These strings must match the ones compared in onPartialBind and sent by updateItemInfo, or
     * updates bind nothing.
     */
    override fun collectPayloads(viewType: Int, outPayloads: MutableList<Any>) {
        outPayloads.add("payload_user_info")
        outPayloads.add("payload_chat_info")
    }

    fun updateItemInfo(chatMessage: MessageInfo?, isUserInfo: Boolean) {
        if (chatMessage == null) {
            return
        }

        // Matches by messageId within the currently shown items. A message hidden by the filter
        // gives -1, so no notification is sent.
        val position = items.indexOfFirst { it.messageId == chatMessage.messageId }
        if (position >= 0) {
            if (isUserInfo) {
                notifyItemChanged(position, "payload_user_info")
            } else {
                notifyItemChanged(position, "payload_chat_info")
            }
        }
    }

    override fun onPartialBind(
        holder: BaseViewHolder,
        viewType: Int,
        item: MessageInfo,
        position: Int,
        payload: Any
    ) {
        super.onPartialBind(holder, viewType, item, position, payload)

        // Points the image helper at the user-head base URL and the item's avatar path, then loads
        // the image into the avatar view.
        if (payload == "payload_user_info") {
            val imageHelper = getImageHelperOrDefault()
            imageHelper.baseUrl = KuroAppUtils.userHeadUrl
            imageHelper.urlPath = item.avatarPath
            imageHelper.requestOptions = ImageLoader.getDefaultOptions()
            imageHelper.into(holder.findImageView(R.id.message_chat_item_iv1))

            val s = item.nickName
            holder.views.setText(R.id.message_chat_item_tv1, s)
        } else if (payload == "payload_chat_info") {
            // A positive pieceCount shows the badge and prefixes the count. For example, 3 gives
            // "3", then message_piece_str, then a space, before the summary.
            val isNewVisible = item.pieceCount > 0
            holder.views.setVisible(R.id.message_chat_item_iv3, isNewVisible)
            val messageStr = if (item.pieceCount > 0) item.pieceCount.toString() + getAppContext().getString(R.string.message_piece_str) + " " else ""
            // 按消息类型显示摘要文字
            val itemContent = when (item.msgType) {
                // Type 1 shows the raw text. Other known types show a fixed label, with 7, 8 and 9
                // sharing one. Any unlisted type yields an empty string, leaving only the count
                // prefix.
                1 -> {
                    item.content
                }
                3 -> {
                    getAppContext().getString(R.string.msg_type_voice)
                }
                4 -> {
                    getAppContext().getString(R.string.msg_type_photo)
                }
                2 -> {
                    getAppContext().getString(R.string.msg_type_gift)
                }
                7,
                8,
                9 -> {
                    getAppContext().getString(R.string.msg_type_live)
                }
                5 -> {
                    getAppContext().getString(R.string.msg_type_music)
                }
                else -> ""
            }

            val s1 = messageStr + itemContent
            // Emoji are rendered by EmojiManager with 18dp and 2dp converted to pixels for the
            // current density.
            val spannableString = EmojiManager.INSTANCE.buildSpannable(
                s1,
                KuroAppUtils.dpToPx(getAppContext(), 18.0F),
                KuroAppUtils.dpToPx(getAppContext(), 2.0F)
            )

            holder.views.setText(R.id.message_chat_item_tv2, spannableString)

            // The current time is formatted as a string and passed alongside sendTime to produce
            // the displayed time.
            val timeStr = DateFormats.messageTime(item.sendTime, DateFormats.formatMillis("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()), true)
            holder.views.setText(R.id.message_chat_item_tv3, timeStr)
        }
    }

    override fun bindItem(holder: BaseViewHolder, viewType: Int, item: MessageInfo, position: Int) {
        //bindItem中不处理 交给partialBind
    }

    override fun onChildClick(view: View, viewType: Int, item: MessageInfo, position: Int) {
        // Here viewType carries the id of the clicked child view.
        if (viewType == R.id.message_chat_item_iv1) {
            val chatUserId = item.chatUserId
            if (chatUserId.isNullOrBlank()) {
                return
            }

            (listener as OnUserAvatarClickListener?)?.onUserAvatarClick(chatUserId)
        }
    }

    /**
     * Following Android's Filter contract, performFiltering runs on a worker thread and
     * publishResults runs on the UI thread.
     */
    inner class MessageFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList = mutableListOf<MessageInfo>()
            // A null or blank query restores the whole snapshot; any other query is a
            // case-sensitive substring match on nickName.
            if (constraint.isNullOrBlank()) {
                // The snapshot is copied into a fresh list, so originalItems itself is never
                // handed to setItems.
                filteredList.addAll(originalItems)
            } else {
                val result = originalItems.filter { item ->
                    item.nickName.contains(constraint, ignoreCase = false)
                }
                filteredList.addAll(result)
            }
            val results = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null) {
                // Replaces the displayed items; originalItems stays the source for the next query.
                setItems(results.values as MutableList<MessageInfo>)
                notifyUtil.notifyChanged()
            }
        }
    }

    override fun getFilter(): Filter {
        // Each call returns a new filter, which keeps no state of its own.
        return MessageFilter()
    }
}
