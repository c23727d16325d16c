/*
 * Binds a list of chat messages to RecyclerView rows, choosing each row's layout from the
 * message's type. getItemViewType maps msgType to a layout resource, and onCreateViewHolder
 * inflates that resource directly as the view type and wraps it in MessageViewHolder.
 * onBindViewHolder fills the sender, time and status parts first, then branches on the concrete
 * content view class. Taps inside a row come back as action codes through BaseMessageViewHolder,
 * which hands them to the adapter's listener. Rows are matched by msgId, and gift-thanks data is
 * parsed once and kept on the message itself.
 */
package chat.message.list

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads.FileUtils
import app.ads.ScreenSupport
import app.audio3.AppConfig
import app.audio3.ImageLoader
import app.audio3.Logger2
import app.audio3.Utils.hasItems
import app.audio3.Utils.hasText
import app.audio3.toIntOrZero
import app.util.Checksum
import app.util.GamePrefs
import app.util.KuroAppUtils
import com.daldatia.base.MvpTransformerFactory
import com.daldatia.network.ResponseCallAdapter
import com.daldatia.page.message.msg.GiftMsgContentView
import com.daldatia.page.message.msg.ImageMsgContentView
import com.daldatia.page.message.msg.NormalMsgContentView
import com.daldatia.page.message.msg.RecordMsgContentView
import com.daldatia.page.message.msg.ShareMsgContentView
import com.daldatia.page.message.msg.SystemMsgContentView
import com.daldatia.page.message.msg.VoiceMsgContentView
import com.lorvevo.app.kge.R
import app.chatmodel.ChatMessage
import sl.GiftThanks
import java.text.SimpleDateFormat

class MessageAdapter : ListAdapter<ChatMessage, RecyclerView.ViewHolder>(diffCallback) {

	/**
	 * Receives every callback that the view holders forward; while it is null, taps are dropped
	 * and file-cache checks report false.
	 */
	var listener: ChatItemListener? = null


	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		// The view type is a layout id from getItemViewType, and MessageViewHolder casts this root
		// view to MsgContentLayout, so each of those layouts must have that class as its root.
		val view = inflater.inflate(viewType, parent, false)
		return MessageViewHolder(this, view)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The cast holds because onCreateViewHolder only ever creates MessageViewHolder.
		holder as BaseMessageViewHolder
		var prev: ChatMessage? = null
		val item = getItem(position)
		if (position > 0) {
			prev = getItem(position - 1)
		}
		holder.item = item
		// A message counts as sent by me only when its senderId equals the logged-in user id from
		// AppConfig.
		val sendByMe: Boolean = item.senderId == AppConfig.getUserId()
		val contentTimeStr = androidx.lifecycle.DateFormats.messageTime(
			item.sendTime,
		    androidx.lifecycle.DateFormats.formatMillis("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()), true
		)
		// the time is hidden when the previous message was sent at most two minutes earlier
		var showLeftTime = false
		if (prev != null) {
			val prevTimeStr = prev.sendTime
			val newTimeStr = item.sendTime
			if (prevTimeStr != null && newTimeStr != null) {
				val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				try {
					// Example: a previous message at 10:00:00 and this one at 10:01:30 give dif
					// 1.5, so showLeftTime is true and the time is hidden; if either string fails
					// to parse, the time stays visible.
					val prevTime = simpleDateFormat.parse(prevTimeStr).time
					val newTime = simpleDateFormat.parse(newTimeStr).time
					val dif = (newTime.toDouble() * 1.0 - prevTime) / (1000 * 60)
					showLeftTime = dif >= 0 && dif <= 2
				} catch (ignored: Exception) {
				}
			}
		}
		val timeVisibility = if (showLeftTime) View.GONE else View.VISIBLE
		holder.contentView.setContentTime(contentTimeStr, timeVisibility)
		// Own messages are drawn right to left on a blue bubble and show their failed and sending
		// markers; received messages use a white bubble, left to right, with both markers always
		// hidden.
		if (sendByMe) {
			holder.contentView.setContentBackground(R.drawable.chat_border_blue)
			holder.contentView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
			holder.contentView.setName("", View.GONE)
			holder.contentView.setFailedVisible(item.failed)
			holder.contentView.setSendingVisible(item.sending)
			holder.contentView.setIcon(holder.getIconUrl(item))
		} else {
			holder.contentView.setContentBackground(R.drawable.chat_border_white)
			holder.contentView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
			holder.contentView.setName(item.nickName, View.GONE)
			holder.contentView.setFailedVisible(false)
			holder.contentView.setSendingVisible(false)
			holder.contentView.setIcon(holder.getIconUrl(item))
		}
		when (val cv = holder.contentView) {
			is SystemMsgContentView -> {
				val msgContent = item.content
				cv.setContent(msgContent)
			}
			is NormalMsgContentView -> {
				// Other types that fall back to the normal layout show the unknown-message text
				// instead of their content.
				if (item.msgType == 1) {
					val senderId = item.senderId
                    // msgContent is read before the gift-thanks parsing below, and that parsing
                    // only records index ranges and never changes the content itself.
                    var msgContent = item.content
					// Parsing runs only while no GiftThanks is cached on the item, so later binds
					// of the same message reuse the result.
					if(msgContent != null && item.giftThanks == null){
                        val giftThanksData: String? = item.giftThanksData
                        if(giftThanksData != null) {
                            try {
                                val json = KuroAppUtils.hexDecode(giftThanksData)
                                val giftThanks: GiftThanks? = MvpTransformerFactory.getGson().fromJson(json, GiftThanks::class.java)
                                item.giftThanks = giftThanks
                                giftThanks?.let {
                                    if (hasItems(it.getTouser())) {
                                        val values = it.getTouser().size
                                        for (i in 0 until values) {
                                            val touser = it.getTouser()[i]
                                            // For each selected recipient, the first occurrence of
                                            // its name is stored as a start-inclusive,
                                            // end-exclusive range; for content "thanks Bob!" and
                                            // name "Bob" that is 7 to 10. A name that does not
                                            // occur is cleared.
                                            if (touser.isSelectSuccess) {
                                                val destName = touser.getDestName()
                                                if (item.content!!.contains(destName)) {
                                                    val start = item.content!!.indexOf(destName)
                                                    val end = start + destName.length
                                                    touser.setStartIndex(start)
                                                    touser.setEndIndex(end)
                                                } else {
                                                    touser.setDestName(null)
                                                }
                                            }
                                        }
                                    }
                                    if (hasText(it.getNickname()) && hasText(it.getGiftName())) {
                                        // The bracketed form is tried first and the bare gift name
                                        // second; for gift "Rose" and content "[Rose]: hi" the
                                        // range is 0 to 7 and the state is set to true.
                                        var bStr = "[${item.giftThanks!!.getGiftName()}]:"
                                        if (!item.content!!.contains(bStr)) {
                                            bStr = item.giftThanks!!.getGiftName()
                                        }
                                        if (item.content!!.contains(bStr)) {
                                            val start = item.content!!.indexOf(bStr)
                                            val end = start + bStr.length
                                            item.giftThanks!!.setStartIndex(start)
                                            item.giftThanks!!.setEndIndex(end)
                                            item.giftThanks!!.setState(true)
                                        }
                                    }
                                } ?: run {
                                    // A null parse result clears the raw data, so parsing is not
                                    // attempted again for this message.
                                    item.giftThanksData = null
                                }
                            } catch (e: Exception) {
                                if (Logger2.isLoggable(Log.DEBUG)) {
                                    Log.d("MessageInfo", "getGiftThanksParameter: ", e)
                                }
                                // On any parse or decode error, both fields are cleared so the
                                // message binds as plain text from now on.
                                item.giftThanks = null
                                item.giftThanksData = null
                            }

                        }
                    }


					cv.bindMessage(senderId, msgContent, item.giftThanks)
                } else {
					cv.bindMessage(
						item.senderId, cv.context.getString(R.string.unknown_message_content),
						null
					)
				}
			}
			is GiftMsgContentView -> {
				val iconUrl = ImageLoader.joinUrl(KuroAppUtils.giftImageUrl, item.content)
				cv.bind(iconUrl, item.giftName)
			}
			is VoiceMsgContentView -> {
				val values = item.params()
				// Lengths are parsed as floats and then truncated, so "1.9" gives 1, and a missing
				// value gives 0.
				val min = ResponseCallAdapter.stringValueOf(values, "min")?.toFloat()?.toInt() ?: 0
				val sec = ResponseCallAdapter.stringValueOf(values, "sec")?.toFloat()?.toInt() ?: 0
				var voicePlayed = true
				// Only received messages can show as unplayed, and only when chatState is 1; own
				// voice messages always count as played.
				if (!sendByMe) {
					val chatState = ResponseCallAdapter.stringValueOf(values, "chatState")
					if (chatState?.toInt() == 1) {
						voicePlayed = false
					}
				}
				val animRes = if (sendByMe) {
					R.drawable.anim_voice_me
				} else {
					R.drawable.anim_voice_other
				}
				// Own messages use the stored url as the file name, while received ones use a hash
				// of the full remote url, matching how downloads are stored under the chat user
				// and version.
				val path: String = KuroAppUtils.getChatMessageFilePath(
					if (sendByMe) {
						ResponseCallAdapter.stringValueOf(values, "url")
					} else {
						Checksum.hash(KuroAppUtils.chatRecordUrl + ResponseCallAdapter.stringValueOf(values, "url"))
					}, item.chatUserId, item.version
				)
				// Without a listener the clip is treated as not cached.
				val cached: Boolean = listener?.isFileCached(path) ?: false
				(cv as VoiceMsgContentView).bind(min, sec, voicePlayed, animRes, cached)
			}
			is ImageMsgContentView -> {
				var shortName = ""
				var localUrl: String? = null
				var remoteUrl: String? = null
				var imageWidth = 0
				var imageHeight = 0
				if (item.msgType == 6) {
					// Emoticon content is expected as "name,pack"; any other number of
					// comma-separated parts leaves both empty, giving a path ending in "/.png".
					val nameArr = item.content!!.split(",".toRegex()).toTypedArray()
					var qqPack = ""
					if (nameArr.size == 2) {
						shortName = nameArr[0]
						qqPack = nameArr[1]
					}
					// Both sides of an emoticon come from the same "emoticonsWidth" preference,
					// default 120, scaled for the screen, so it is drawn square.
					imageWidth = ScreenSupport.scaleInt(GamePrefs.getString2("emoticonsWidth", "120").toInt())
					imageHeight = ScreenSupport.scaleInt(GamePrefs.getString2("emoticonsWidth", "120").toInt())
					localUrl = FileUtils.getStorageRoot() + "MdkbKge/kuroEmoji/" + shortName + "/" + qqPack + ".png"
				} else {
					val values = item.params()
					// Received images get a remote url plus a local cache name hashed from it,
					// while own images use the stored path as is.
					if (!sendByMe){
						remoteUrl = ImageLoader.joinUrl(KuroAppUtils.chatPictureUrl, values["url"] as String)
                        localUrl = Checksum.hash(remoteUrl)
					} else {
						localUrl = values["url"] as String
					}
					localUrl = KuroAppUtils.getChatMessageFilePath(localUrl, item.chatUserId, item.version)
					val size = arrayOf<Float>(
                        ResponseCallAdapter.stringValueOf(values, "width")?.toInt()?.toFloat() ?: 0f,
                        ResponseCallAdapter.stringValueOf(values, "height")?.toInt()
                                ?.toFloat() ?: 0f
                    ).toFloatArray()
					val width = ScreenSupport.scaleFloat(size[0])
					val height = ScreenSupport.scaleFloat(size[1])
					val max = ScreenSupport.scaleFloat(150f)
					var scale = 1f
					// Oversized images are shrunk by the smaller ratio so the longer side fits the
					// limit: a scaled 300 by 200 with a limit of 150 gives ratios 0.5 and 0.75, so
					// 0.5 is used and the result is 150 by 100. Smaller images keep their size.
					if (width > max || height > max) {
						val scaleW = max / width
						val scaleH = max / height
						scale = if (scaleW > scaleH) scaleH else scaleW
					}
					val size1 = arrayOf<Float>(width * scale, height * scale).toFloatArray()
					imageWidth = size1[0].toInt()
					imageHeight = size1[1].toInt()
				}
				(cv as ImageMsgContentView).loadImage(localUrl, remoteUrl, imageWidth, imageHeight, sendByMe)
			}
			is RecordMsgContentView -> {
				val values = item.params()
				val iconUrl = ResponseCallAdapter.stringValueOf(values, "songIconUrl")
				val songName = ResponseCallAdapter.stringValueOf(values, "songName")
				val singerName = ResponseCallAdapter.stringValueOf(values, "userName")
				val recordUrl = ResponseCallAdapter.stringValueOf(values, "shareContent")
				(cv as RecordMsgContentView).bindRecord(iconUrl, songName, singerName, recordUrl)
			}
			is ShareMsgContentView -> {
				val values = item.params()
				val iconUrl = ResponseCallAdapter.stringValueOf(values, "songIconUrl")
				var songName: String? = ResponseCallAdapter.stringValueOf(values, "songName")
				val singerName = ResponseCallAdapter.stringValueOf(values, "singerName")
				val recordUrl = ResponseCallAdapter.stringValueOf(values, "shareContent")
				// Type 8 shares without a song name are titled with the live-room label followed
				// by "ID:" and the roomId parameter.
				if (8 == item.msgType) {
					if (songName == null) {
						songName = (holder.itemView.context.getString(R.string.live_title)
								+ "ID:" + values["roomId"])
					}
				}
				(cv as ShareMsgContentView).bindShare(iconUrl, songName, singerName, recordUrl)
			}
		}
	}

	/**
	 * The view type is the layout resource of the message's content view.
	 */
	override fun getItemViewType(position: Int): Int {
		val item = getItem(position)
		val type = item.msgType
		var viewType = R.layout.msg_content_normal
		// Unlisted types, and type 1, use the normal text layout; for example, types 4 and 6 share
		// the image layout and types 7 to 9 share the share layout.
		when (type) {
			1 -> {
				viewType = R.layout.msg_content_normal
			}
			2 -> {
				viewType = R.layout.msg_content_gift
			}
			0 -> {
				viewType = R.layout.msg_content_system
			}
			3 -> {
				viewType = R.layout.msg_content_voice
			}
			4, 6 -> {
				viewType = R.layout.msg_content_image
			}
			5 -> {
				viewType = R.layout.msg_content_record
			}
			7, 8, 9 -> {
				viewType = R.layout.msg_content_share
			}
		}
		return viewType
	}

	/**
	 * Row events and lookups the host screen supplies; the adapter's view holders implement it
	 * only to relay calls to MessageAdapter.listener.
	 */
	interface ChatItemListener {
		fun onContentClick(v: View, item: ChatMessage)
		fun onAvatarClick(senderId: String)
		fun onResendClick(item: ChatMessage)
		fun onUrlClick(url: String)
		fun onVoiceClick(url: String?, limitSongType: Int)
		fun onForwardClick(item: ChatMessage)
		fun isFileCached(url: String?): Boolean
		fun getIconUrl(item: ChatMessage): String?
		fun onRecallClick(item: ChatMessage)
		fun onReplyClick(item: ChatMessage)
	}

	abstract class BaseMessageViewHolder constructor(val contentView: MsgContentLayout) :
		RecyclerView.ViewHolder(contentView), ChatItemListener {
		/**
		 * Set on every bind; until then it is null and the item-based actions below do nothing.
		 */
		var item: ChatMessage? = null

		init {
			// The content layout reports taps as integer action codes with an optional extra
			// value, and codes with no branch here are ignored.
			contentView.setActionListener { childView: View, contentView: MsgContentLayout, action: Int, extra: Any? ->
				when (action) {
					0 -> { // avatar
						item?.let { onAvatarClick(it.senderId) }
					}
					1 -> { // failed mark (MsgContentLayout's code 1): resend
						item?.let { onResendClick(it) }
					}
					2 -> { // recall
						item?.let { onRecallClick(it) }
					}
					3 -> { // content
						item?.let { onContentClick(childView, it) }
					}
					4 -> { // record
						// A tap on a gift-thanks span passes that object's nickname in the url
						// slot together with its limitSongType; otherwise the message's
						// recordingId and limitSongType parameters are used, with limitSongType
						// converted by toIntOrZero.
						if(extra is GiftThanks){
							onVoiceClick(extra.getNickname(), extra.getLimitSongType())
						}else{
							item?.let {
								val params = it.params()
								val url = ResponseCallAdapter.stringValueOf(params,"recordingId")
								val limitSongType = ResponseCallAdapter.stringValueOf(params,"limitSongType").toIntOrZero()
								onVoiceClick(url, limitSongType)
							}
						}
					}
					5 -> { // forward
						item?.let { onForwardClick(it) }
					}
					6 -> { // voice bubble tap (VoiceMsgContentView's code 6)
						item?.let { onContentClick(childView, it) }
					}
					7 -> { // url
						// Only a String extra is treated as a url; any other extra is dropped.
						val url: String? = if (extra is String) extra else null
						url?.let { onUrlClick(it) }
					}
				}
			}


		}

	}

	companion object {
		private val diffCallback: DiffUtil.ItemCallback<ChatMessage> =
			object : DiffUtil.ItemCallback<ChatMessage>() {
				override fun areItemsTheSame(
					oldItem: ChatMessage,
					newItem: ChatMessage
				): Boolean {
					// Rows are the same message when their msgId matches, so a resent or updated
					// message keeps its row.
					return oldItem.msgId == newItem.msgId
				}

				override fun areContentsTheSame(
					oldItem: ChatMessage, newItem: ChatMessage
				): Boolean {
					// Contents are never reported equal, so every matched row is rebound whenever
					// a new list is submitted, which refreshes the time labels and the sending and
					// failed markers.
					return false
				}
			}
	}
}
