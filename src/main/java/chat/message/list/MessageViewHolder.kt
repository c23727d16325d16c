/*
 * Relays each ChatItemListener call from a message row to whatever listener the adapter holds at
 * the moment of the call, so a listener set or replaced later still receives events. With no
 * listener, the event methods do nothing.
 */
package chat.message.list

import android.view.View
import app.chatmodel.ChatMessage

class MessageViewHolder(val adapter: MessageAdapter, view: View) : MessageAdapter.BaseMessageViewHolder(view as MsgContentLayout),MessageAdapter.ChatItemListener {
	override fun onContentClick(v: View, item: ChatMessage) {
		adapter.listener?.onContentClick(v, item)
	}

	override fun onAvatarClick(senderId: String) {
		adapter.listener?.onAvatarClick(senderId)
	}

	override fun onResendClick(item: ChatMessage) {
		adapter.listener?.onResendClick(item)
	}

	override fun onUrlClick(url: String) {
		adapter.listener?.onUrlClick(url)
	}

	override fun onVoiceClick(url: String?, limitSongType: Int) {
		adapter.listener?.onVoiceClick(url, limitSongType)
	}

	override fun onForwardClick(item: ChatMessage) {
		adapter.listener?.onForwardClick(item)
	}

	/**
	 * With no listener, lookups fall back to false for the cache check and null for the icon url.
	 */
	override fun isFileCached(url: String?): Boolean = adapter.listener?.isFileCached(url) ?: false

	override fun getIconUrl(item: ChatMessage): String? = adapter.listener?.getIconUrl(item)

	override fun onRecallClick(item: ChatMessage) {
		adapter.listener?.onRecallClick(item)
	}

	override fun onReplyClick(item: ChatMessage) {
		adapter.listener?.onReplyClick(item)
	}
}
