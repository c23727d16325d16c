/*
 * Binds room messages to rows that are all TextViews, choosing one of four layouts from the
 * message type and sender. A full bind sets the text and asks the listener to load pending span
 * images. A bind that carries PAYLOAD_MESSAGE_CONTENT rebuilds the emoji spannable and applies
 * links. Every payload list collected by this adapter gets that content payload, and a row's item
 * id is its position.
 */
package app.player3

import android.content.Context
import android.view.View
import android.widget.TextView
import adapter.BaseViewHolder
import app.audio3.Logger2
import app.chorus.OutNetConfiguration
import app.emoji.EmojiManager
import app.live.room.MessageType
import app.live.room.RoomMessage
import com.daldatia.base.BaseAdapter2
import com.daldatia.custom.CustomTextView
import com.lorvevo.app.kge.R

class MessageListAdapter(context: Context, list: List<RoomMessage>) : BaseAdapter2<RoomMessage, MessageListAdapter.MessageClickListener>(context, list) {
    interface MessageClickListener : BaseAdapter2.ItemHolder<RoomMessage> {
        /**
         * Called from bindItem whenever a message still has raw image span info.
         */
        fun onLoadImage(item: RoomMessage, position: Int)
    }

    override fun getStableIdsFlag(): Boolean {
        return true
    }

    override fun getItemViewType(i1: Int): Int {
        val item = getItem(i1)
        // The !! operators throw if the item or its type is null. SYSTEM messages from sender "-1"
        // map to 1000, and other SYSTEM messages map to 1003. TEXT, GIFT and GIFT_BARRAGE map to
        // 1001 for a special sender and 1002 otherwise. Every other type maps to 1003.
        return when (item!!.getType()!!) {
            MessageType.SYSTEM -> if ("-1" == item.getSendUserId()) {
                1000
            } else {
                1003
        }
            MessageType.TEXT,
            MessageType.GIFT,
            MessageType.GIFT_BARRAGE -> if (item.isSendUserSpecial()) {
                1001
            } else {
                1002
        }
            else -> 1003
    }
    }

    /**
     * View type 1003 and any unknown type fall through to item_1.
     */
    override fun getLayoutResource(viewType: Int): Int {
        return when (viewType) {
            1001 -> R.layout.kr_layout_room_message_list_item_2
            1002 -> R.layout.kr_layout_room_message_list_item_3
            1000 -> R.layout.kr_layout_room_message_list_item_0
            else -> R.layout.kr_layout_room_message_list_item_1
        }
    }

    override fun getItemId(position: Int): Long {
        // Because the id equals the position, a given id always names whatever row is at that
        // position.
        return position.toLong()
    }

    override fun onPartialBind(holder: BaseViewHolder, itemType: Int, item: RoomMessage,
                               position: Int, payload: Any) {
        super.onPartialBind(holder, itemType, item, position, payload)
        // Only the content payload is handled. Any other payload does nothing beyond the
        // superclass call.
        when (payload) {
            PAYLOAD_MESSAGE_CONTENT -> try {
                val v = holder.itemView
                if (item.getRawImageSpanInfo() != null) {
                    // While span info is present, the content is rebuilt as an emoji spannable at
                    // EmojiManager's default size and padding.
                    item.setMessageContent(item.getMessageContent()?.let { EmojiManager.INSTANCE.buildSpannable(it, EmojiManager.defaultSize, EmojiManager.defaultPadding) })
                }
                if (v is CustomTextView) {
                    // CustomTextView rows get links applied with the sender id. The category is
                    // system news for view type 1000 and public chat for every other type.
                    v.applyLinks(item.getSendUserId(), if (itemType == 1000) {OutNetConfiguration.MessageCategory.LIVE_PUBLIC_CHAT_SYSTEM_NEWS
                    } else {
                        OutNetConfiguration.MessageCategory.LIVE_PUBLIC_CHAT}, item.getMessageContent())
                } else {
                    (v as TextView).text = item.getMessageContent()
                }
            } catch (e: Exception) {
                // A failure while updating the text is logged with the message content and does
                // not propagate.
                Logger2.logErrorWithThrowable(logTag, "onPayload setText messageContent: " + item.getMessageContent()
                    + " ", e)
            }
        }
    }

    override fun bindItem(holder: BaseViewHolder, itemType: Int, item: RoomMessage, position: Int) {
        try {
            // The text is set right away; with image spans pending, the listener then loads the
            // images and refreshes the row by payload.
            val v = holder.itemView
            (v as TextView).text = item.getMessageContent()
            // Each full bind while span info is still present triggers another onLoadImage call.
            if (item.getRawImageSpanInfo() != null) {
                (listener as MessageClickListener?)?.onLoadImage(item, position)
            }
        } catch (e: Exception) {
            // Any failure, including itemView not being a TextView, is logged with the content and
            // does not propagate.
            Logger2.logErrorWithThrowable(logTag, "bindViewHolder setText messageContent: " + item.getMessageContent() + " ", e)
        }
    }

    override fun collectPayloads(position: Int, payloads: MutableList<Any>) {
        // The content payload is added for every position, whatever payloads the list already
        // holds.
        payloads.add(PAYLOAD_MESSAGE_CONTENT)
    }

    companion object {
        const val PAYLOAD_MESSAGE_CONTENT = "payload_message_content"
    }
}
