/*
 * Shows a live room's chat messages in a RecyclerView, keeps the list scrolled to the newest
 * message, and loads the inline images that some messages carry. The caller must assign messages
 * before messageAdapter is first read, because the lazy adapter is built from that list, and
 * onContentViewCreated is the first place that reads it. Touch handling and the scroll listener
 * share autoScroll and scrollJob. A touch turns following off. Once scrolling settles, a delayed
 * job scrolls back to the end and turns following on again. Image loading runs on IO, and the
 * finished row is then refreshed on the main thread through a payload.
 */
package app.player3

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio3.CharmLevelManager
import app.audio3.Logger2
import app.audio3.Utils
import app.audio3.launchInLifecycleOwnerScope
import app.audio3.runBoolean
import decoration.SpaceItemDecoration
import app.home.recommend.ActionObserver
import app.download3.ChatLinkListener
import app.live.room.ChatMessageBody
import app.live.room.ChatMessageBody.GiftBody
import app.live.room.ChatMessageBody.ImageBody
import app.live.room.RoomMessage
import app.live.room.ChatMessageBody.TextBody
import app.live.room3.IntCallback
import app.live.room3.LiveRoomFacade
import app.live.room3.RoomEventType
import app.player3.MessageListAdapter.Companion.PAYLOAD_MESSAGE_CONTENT
import app.recycler.smoothScrollWithSpeed
import com.daldatia.base.BaseViewPresenter
import com.daldatia.base.MvpPresenterImpl
import com.lorvevo.app.kge.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * 展示交互区
 */
class MessageFragment:BaseViewPresenter(),
    MessageListAdapter.MessageClickListener, IntCallback, View.OnTouchListener {

    companion object{
        /**
         * Starting value of visibleIndex before onValue delivers a value.
         */
        const val INITIAL_INDEX =0
    }
    var viewHelper: ChatLinkListener? = null
    /**
     * Must be set before messageAdapter is first accessed, since the lazy initializer passes this
     * list to the adapter.
     */
    lateinit var messages: List<RoomMessage>

    /**
     * Built on first access. It registers this fragment as the listener, so bindItem can call back
     * into onLoadImage.
     */
    val messageAdapter: MessageListAdapter by lazy {
        MessageListAdapter(requireContext(), messages).apply {
            listener = this@MessageFragment
        }
    }

    private val recyclerView by lazy {
        // The !! throws if the inflated layout has no room_rv1, so this is only read after the
        // content view exists.
        viewDelegate.findViewById<RecyclerView>(R.id.room_rv1)!!
    }
    /**
     * The three sizes are pixel heights converted from dp: 22.5dp for gift bodies, 15dp for text
     * bodies, and 18dp for image and other bodies.
     */
    private val spanImageSize: Int by lazy {
        Utils.dpToPx(requireContext(),22.5f)
    }
    private val smallIconSize:Int by lazy {
        Utils.dpToPx(requireContext(),15.0f)
    }
    private val mediumIconSize:Int by lazy {
        Utils.dpToPx(requireContext(),18.0f)
    }

    private val observer: PlayerDetachListener by lazy {
        PlayerDetachListener(this@MessageFragment)
    }

    /**
     * The pending delayed scroll back to the end. onTouch and every scroll state change cancel it
     * first.
     */
    @JvmField
    var scrollJob: Job? = null

    /**
     * False while the user is interacting with the list. It is written from touch callbacks and
     * from the delayed job.
     */
    @Volatile
    @JvmField
    var autoScroll = true
    /**
     * Holds the last value delivered through onValue.
     */
    var visibleIndex = INITIAL_INDEX


    /**
     * Defaults: i1 is the last visible position, i2 the last index, and i3 the distance itemCount
     * - i1. Example: with 20 items and the last visible row at 12, i2=19 and i3=8, so the list
     * smooth-scrolls with 750/8=93.75 as the third argument. If the last visible row is 3, i3=17
     * and the list jumps instead.
     */
    @JvmOverloads
    fun scrollToEnd(
        i1: Int = recyclerView.layoutManager.let{ (it as LinearLayoutManager).findLastVisibleItemPosition()},
        i2: Int = messageAdapter.itemCount - 1,
        i3: Int = messageAdapter.itemCount - i1
    ) {
        // With zero or one item, i2 is at most 0 and nothing happens.
        if (i2 > 0) {
            // A last visible position of -1 or 0 fails i1>0, so the list jumps directly. max(i3,
            // 5) caps the third argument at 150.
            if (15 > i3&&i1>0) {
                recyclerView.smoothScrollWithSpeed(i2, 1, 750.0f / max(i3, 5))
            } else {
                recyclerView.scrollToPosition(i2)
            }
        }
    }

    override fun onItemClick(itemView: View, item: RoomMessage, position: Int) {
    }

    override fun onLoadImage(
        item: RoomMessage,
        position: Int
    ) {
        // Runs on the IO dispatcher in the lifecycle owner's scope and returns early when the
        // message has no raw image span info.
        launchInLifecycleOwnerScope(Dispatchers.IO, block = {
            val message = item
            if (message.getRawImageSpanInfo() == null) {
                return@launchInLifecycleOwnerScope
            }

            val setTag = { tag: String, drawable: Drawable->
                RoomMessage.setTagDrawableDefault(message, tag, drawable, null, 4)
            }

            message.getRawImageSpanInfo()?.map {
                val isText = it is TextBody
                // The size is chosen by body type and is later used as both the requested box and
                // the final height.
                val thatHeightDp = when (it) {
                    is TextBody -> {
                        smallIconSize
                    }
                    is GiftBody -> {
                        spanImageSize
                    }
                    is ImageBody -> {
                        mediumIconSize
                    }
                    else -> mediumIconSize
                }
                // For text bodies the content is passed through CharmLevelManager.getTitle to get
                // the URL. Other bodies use their content directly. A null URL skips loading for
                // that body.
                val url = if (isText) {
                    CharmLevelManager.INSTANCE.getTitle((it as TextBody).content)
                } else {
                    (it as ChatMessageBody).content
                }
                // Each body loads in its own async child, so all images load concurrently.
                async {
                    val prefix = it.prefix
                    if (url != null) {
                        if (Logger2.isLoggingEnabled()) {
                            Logger2.logInfo(TAG, "loadSpanImage $prefix")
                        }
                        runBoolean(prefix) {
                            with(imageHelper) {
                                urlPath = url
                                // The drawable is requested in a square box, then re-bounded. For
                                // example, an intrinsic 60x20 image at height 45 gets bounds
                                // 0,0,135,45.
                                getDrawableOfSize(
                                    thatHeightDp,
                                    thatHeightDp
                                )
                                    ?.let {
                                        // keep the image's aspect ratio at the requested height
                                        it.setBounds(0, 0,
                                            (it.intrinsicWidth.toFloat() / it.intrinsicHeight * thatHeightDp).toInt(),
                                            thatHeightDp)
                                        // Stores the drawable on the message under the body's
                                        // prefix.
                                        setTag(prefix, it)
                                    }
                            }
                        }
                    }
                }
            }?.run {
                // Waits for every load before the span info is cleared and the row is refreshed,
                // so the row redraws once.
                awaitAll()
            }
            message.getRawImageSpanInfo()?.clear()
            message.clearImageSpanInfo(null)

            launch(Dispatchers.Main) {
                // The payload routes this update to onPartialBind, which rebuilds the content,
                // instead of a full bindItem.
                messageAdapter.notifyItemRangeChanged(position, 1,
                    PAYLOAD_MESSAGE_CONTENT
                )
            }
        }
        )
    }

    override fun onContentViewCreated() {
        with(recyclerView) {
            adapter = messageAdapter.also {
                // messageAdapter is first created here, so messages must already be assigned.
                it.registerAdapterDataObserver(observer)
            }
            addItemDecoration(            SpaceItemDecoration(
                1,
                Utils.dpToPx(context, 5.0f)
            )
            )
            // The touch listener only updates the auto-scroll state, because onTouch returns false
            // and the list still scrolls normally.
            setOnTouchListener(this@MessageFragment)


            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                }

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    // Any state change, including a new drag, cancels the pending job, so the
                    // 5-second delay restarts from the latest idle.
                    scrollJob?.cancel()

                    if (!autoScroll) {
                        // Only when following is off and scrolling has come to rest does it
                        // schedule the return to the end after 5 seconds, then turn following on
                        // again.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            scrollJob =
                                this@MessageFragment.launchInLifecycleOwnerScope(
                                    block = {
                                        delay(5000)
                                        scrollToEnd()
                                        autoScroll = true
                                    })
                        }
                    }
                }

            })


        }
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Cancels any pending return, so a touch during the delay keeps the user's position.
        scrollJob?.cancel()
        when (motion@ event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Pressing down stops following new messages.
                autoScroll = false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Following resumes on release only if the list is not scrolling. After a fling it
                // stays off, and the idle transition schedules the delayed return instead.
                recyclerView.scrollState.let { it == RecyclerView.SCROLL_STATE_IDLE }.also {
                    if (it) autoScroll = true
                }
            }
        }
        return false

    }

    override fun onPresenterReady(viewModel: MvpPresenterImpl<*, *>) {
        // Subscribes this fragment to MessageListChange events through LiveRoomFacade.
        LiveRoomFacade.INSTANCE.observeLive(RoomEventType.MessageListChange,this,ActionObserver(this,3))
    }

    override fun getLayoutId(): Int {
        return R.layout.kr_fragment_room_message
    }

    /**
     * Stores the value delivered through IntCallback in visibleIndex.
     */
    override fun onValue(value: Int) {
       visibleIndex = value
    }

}
