/*
 * Shows a non-cancelable dialog about one RoomSong with a countdown and two buttons. onCreate
 * fills the views from roomUser, and onStart starts a main-thread countdown that dismisses the
 * dialog and calls listener.onIconClick when it reaches zero. Clicking tv4 stops the countdown and
 * confirms, while clicking tv5 dismisses the dialog. roomUser, listener and second are read in
 * onCreate and onStart, so they must be set before the dialog is shown.
 */
package app.menu

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.audio3.ImageLoader
import app.audio3.Utils
import app.dialog2.AlertDialogBuilder.DialogListenerAdapter
import app.live.room.RoomSong
import app.style.TextViewStyles
import app.util.KuroAppUtils
import com.lorvevo.app.kge.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import song.SongOrigin
import ui.holder.ViewHolder
import ui.holder.ViewHolderImpl

class DialogSpecify(context: Context) : Dialog(context, R.style.DialogSpecify), View.OnClickListener {

  /**
   * The lazy holder must not be touched before setContentView, or the !! throws because R.id.root
   * cannot be found.
   */
  val viewHolder: ViewHolder by lazy { ViewHolderImpl(findViewById<View>(R.id.root)!!) }
  /**
   * Stays non-null after cancel, so the null check in onStart lets a dialog count down at most
   * once.
   */
  private var job: Job? = null

  companion object {
    const val DEFAULT_STATE = 0
  }

  var roomUser: RoomSong? = null
  var listener: DialogListenerAdapter? = null
  /**
   * The countdown length in seconds. With 15, the dialog shows 15, then 14 down to 0, and closes
   * after 15 s.
   */
  var second = 15

  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.dialog_specify_tv4 -> {
        viewHolder.setVisibleDeprecated(R.id.dialog_specify_group1, false)
        viewHolder.setVisibleDeprecated(R.id.dialog_specify_tv7, true)
        // Cancelling keeps the countdown from later dismissing the dialog or firing onIconClick,
        // so the dialog stays open with tv7 shown.
        job?.cancel()
        listener?.onConfirmClick()
      }
      R.id.dialog_specify_tv5 -> {
        dismiss()
        listener?.onFirstButtonClick()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.kr_dialog_specify)
    // run returns the changed attributes, and reassigning them makes the window apply the 336 dp
    // width.
    window?.attributes = window?.run {
      attributes.width = KuroAppUtils.dpToPx(context, 336f)
      attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
      attributes
    }
    setCancelable(false)

    // With no roomUser, the rest of setup is skipped, but onStart still runs the countdown.
    val roomUser = roomUser ?: return
    val isMuted = roomUser.isMuted2
    // isYoutube and isAdmin exclude each other because one needs !isMuted2 and the other is
    // isMuted2. isSign also needs !isMuted2.
    val isYoutube = !isMuted && !roomUser.isOwner && SongOrigin.YOUTUBE == roomUser.badge
    val isSign = !roomUser.isMuted2 && !roomUser.isVip && roomUser.role2 == 0
    val isAdmin = roomUser.isMuted2

    ImageLoader.Builder(context)
      .apply { urlPath = roomUser.roomUserIcon }
      .apply { requestOptions = ImageLoader.getDefaultOptions() }
      .into(viewHolder.getImageView(R.id.dialog_specify_iv1))

    ImageLoader.Builder(context)
      .apply { urlPath = roomUser.tag }
      .into(viewHolder.getImageView(R.id.user_decoration))

    viewHolder.getTextView(R.id.dialog_specify_tv1).let {
      it.text = roomUser.sign
      // Leave room on both sides for the tags shown next to the name
      var marginWidth = 7.5f
      // Example: a muted user gives 7.5 + 30 = 37.5 dp. The most is 7.5 + 20 + 25 = 52.5 dp, for
      // YouTube plus sign.
      if (isYoutube) {
        marginWidth += 20f
      }
      if (isSign) {
        marginWidth += 17f + 8f
      }
      if (isAdmin) {
        marginWidth += 20f + 10f
      }
      val marginLayout = it.layoutParams as ViewGroup.MarginLayoutParams
      marginLayout.marginStart = Utils.dpToPx(it.context, marginWidth)
      // The same margin on both ends keeps the text centred between the tags.
      marginLayout.marginEnd = marginLayout.marginStart
      it.layoutParams = marginLayout
    }

    viewHolder.setVisibleDeprecated(R.id.song_tag_yt, isYoutube)
    viewHolder.setVisibleDeprecated(R.id.dialog_specify_tv2, isSign)
    viewHolder.setVisibleDeprecated(R.id.dialog_specify_record, isAdmin)

    viewHolder.getTextView(R.id.dialog_specify_tv3).let {
      if (roomUser.isOwner) {
        it.setText(R.string.youtube_video)
        it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_song_tag_youtube, 0, 0, 0)
      } else {
        it.text = roomUser.singer
      }
    }

    viewHolder.apply {
      TextViewStyles.setBold(findViewById<android.widget.TextView>(R.id.dialog_specify_tv4))
      TextViewStyles.setTextColor(
        findViewById<android.widget.TextView>(R.id.dialog_specify_tv4),
        0xFFF6314C.toInt()
      )
      TextViewStyles.setMinWidth(
        findViewById<android.widget.TextView>(R.id.dialog_specify_tv4),
        KuroAppUtils.dpToPx(this@DialogSpecify.context, 100f)
      )

      TextViewStyles.setBold(findViewById<android.widget.TextView>(R.id.dialog_specify_tv5))
      TextViewStyles.setTextColor(
        findViewById<android.widget.TextView>(R.id.dialog_specify_tv5),
        0xFF8C8C8C.toInt()
      )
      TextViewStyles.setMinWidth(
        findViewById<android.widget.TextView>(R.id.dialog_specify_tv5),
        KuroAppUtils.dpToPx(this@DialogSpecify.context, 100f)
      )
    }

    // Listeners are set before the labels, so the buttons still work if the label step returns
    // early.
    viewHolder.setOnClickListeners(this, R.id.dialog_specify_tv4, R.id.dialog_specify_tv5)

    // If the user is neither muted nor VIP, return leaves onCreate, and both buttons keep their
    // layout text.
    viewHolder.setTextResource(
      R.id.dialog_specify_tv4,
      when {
        roomUser.isMuted2 -> R.string.app_k_room_110_7_1
        roomUser.isVip -> R.string.compere_03
        else -> return
      }
    )
    viewHolder.setTextResource(
      R.id.dialog_specify_tv5,
      when {
        roomUser.isMuted2 -> R.string.app_k_room_110_7_2
        roomUser.isVip -> R.string.compere_04
        else -> return
      }
    )
  }

  override fun onDetachedFromWindow() {
    // Stops the countdown so it cannot dismiss or notify the listener after the window is gone.
    job?.cancel()
    viewHolder.destroy()
    super.onDetachedFromWindow()
  }

  override fun onStart() {
    super.onStart()
    if (job == null) {
      // Counts down once per second, then dismisses and notifies the listener
      job = CoroutineScope(Dispatchers.Main).launch {
        viewHolder.setText(R.id.dialog_specify_tv6, second.toString())
        for (i in 0 until second) {
          delay(1000)
          viewHolder.setText(R.id.dialog_specify_tv6, (second - 1 - i).toString())
          // Example: with second = 3, the texts are 3, 2, 1, 0, and dismissal happens at i = 2. If
          // second ≤ 0, the loop never runs and the dialog is never auto-dismissed.
          if (second - 1 <= i) {
            dismiss()
            listener?.onIconClick()
          }
        }
      }
    }
  }
}
