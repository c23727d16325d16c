/*
 * Connects an EditText, an emoji toggle icon and an EmojiInput panel so that panel callbacks
 * become key events or text edits on the EditText before being forwarded to inputListener.
 * bindInput must run before any other method, because it sets the lateinit view fields that every
 * other method reads. Showing the keyboard hides the panel, and hiding the panel reports the
 * change to visibilityListener. As the text watcher, the controller keeps the panel's enabled
 * state matched to whether the EditText holds any text.
 */
package app.emoji

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.EditText
import app.achieve.ClickHandler
import app.karaoke.youtube.ViewClickListener
import app.util.AppUtils
import com.daldatia.widget.emoji.EmojiInput
import kotlin.math.max
import kotlin.math.min

class EmojiInputController(val context: Context) : TextWatcher, EmojiInputListener {

    lateinit var editText: EditText
    lateinit var emojiIcon: View
    lateinit var emojiInputField: View
    lateinit var emojiInputView: EmojiInput

    @JvmField
    var inputListener: EmojiInputListener? = null

    @JvmField
    var visibilityListener: EmojiListener? = null

    /**
     * Only applied to the panel if it is set before bindInput runs.
     */
    @JvmField
    var emojiActionMode: EmojiInput.ActionMode? = null
    /**
     * Chooses in bindInput whether the icon gets a checked-change listener or a plain click
     * listener.
     */
    @JvmField
    var iconCheckable: Boolean = false

    @JvmField
    val inputMethodManager: Lazy<InputMethodManager> = lazy { context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }


    /**
     * Only VISIBLE counts, so an INVISIBLE field is treated as closed.
     */
    val isEmojiInputVisible: Boolean
        get() = emojiInputField.visibility == View.VISIBLE

    /**
     * On Emoji Input Listener
     */

    override fun onSendClicked() {
        // SEND mode sends an Enter key-up and NORMAL mode an Enter key-down; any other mode sends
        // no key, but the listener is still called.
        val actionMode = emojiInputView.emojiActionMode
        if (actionMode == EmojiInput.ActionMode.SEND) {
            editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        } else if (actionMode == EmojiInput.ActionMode.NORMAL) {
            editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        }
        inputListener?.onSendClicked()
    }

    override fun onDeleteClicked() {
        // Sends a Delete key-down so that the EditText removes text the way a hardware key would.
        editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        inputListener?.onDeleteClicked()
    }

    override fun onEmojiClicked(emoji: Emoji) {
        // move the emoji to the front of the recent group, keeping at most 9 entries
        EmojiManager.INSTANCE.emojiGroups.firstOrNull()?.run {
            content?.run {
                if (indexOf(emoji) != -1) remove(emoji)

                // Trims to 8 before the insert so the list never exceeds 9; with 9 entries and a
                // new emoji, one is dropped and the insert brings it back to 9.
                while (size >= 9) {
                    removeAt(lastIndex)
                }

                add(0, emoji)
            }
        }

        val text = emoji.localizedKey ?: ""
        val emojiCharSequence = EmojiManager.INSTANCE.buildSpannable(text, AppUtils.dpToPx(context, 20f), AppUtils.dpToPx(context, 2f))
        // Replaces the selected range, or inserts at the cursor when the selection is empty; with
        // no selection both ends are -1, so clamping to 0 inserts at the start.
        editText.text.replace(max(min(editText.selectionStart, editText.selectionEnd), 0), max(max(editText.selectionStart, editText.selectionEnd), 0), emojiCharSequence)
        emojiInputView.pendingGroup = EmojiManager.INSTANCE.emojiGroups[0]
        inputListener?.onEmojiClicked(emoji)
    }

    override fun onPanelToggled() {
        showKeyboard()
        inputListener?.onPanelToggled()
    }

    /**
     * Returns true only when it actually closed a visible panel, so a caller can tell whether the
     * action was consumed.
     */
    fun closeEmojiInput(): Boolean {
        return if (isEmojiInputVisible) {
            setEmojiVisible(false)
            true
        } else false
    }

    fun setEmojiVisible(visible: Boolean) {
        (emojiIcon as? Checkable)?.isChecked = visible
        if (visible) {
            // Showing is posted to the EditText's queue rather than done at once, whereas hiding
            // below happens immediately.
            editText.post(ShowFieldTask(editText, this))
        } else {
            emojiInputField.visibility = View.GONE
            visibilityListener?.onSelectionChanged(0, visible)
        }
    }

    fun setKeyboardVisible(visible: Boolean) {
        if (visible) {
            editText.post(FocusOrLoginTask(editText, this, 0))
        } else {
            // Hides the IME using the EditText's window token, so the EditText must be attached to
            // a window.
            inputMethodManager.value.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    fun bindInput(edit: EditText, icon: View, input: View, emojiInputField: View?) {
        // If input is not an EmojiInput nothing is bound, and the lateinit fields stay unset.
        if (input is EmojiInput) {
            this.emojiInputView = input
            this.emojiInputField = emojiInputField ?: input
            this.emojiInputField.addOnLayoutChangeListener(LayoutChangeListener(this))
            this.editText = edit
            this.emojiIcon = icon
            // Runs the existing text through buildSpannable again and moves the cursor to the end.
            val text = edit.text ?: ""
            val emojiCharSequence = EmojiManager.INSTANCE.buildSpannable(text, AppUtils.dpToPx(edit.context, 20f), AppUtils.dpToPx(edit.context, 2f))
            edit.setText(emojiCharSequence)
            edit.setSelection(emojiCharSequence.length)

            edit.setOnClickListener(ClickHandler(this, 1))

            edit.addTextChangedListener(this)
            this.emojiInputView.setEnable(this.editText.text.isNotEmpty())
            val actionMode = emojiActionMode
            if (actionMode != null) {
                this.emojiInputView.setEmojiActionMode(actionMode)
            }
            this.emojiInputView.setEmojiInputListener(this)

            // If iconCheckable is set but the icon is not a CompoundButton, no listener is
            // attached to it.
            if (iconCheckable) {
                (emojiIcon as? CompoundButton)?.run {
                    setOnCheckedChangeListener(CheckedChangeListener(this@EmojiInputController))
                }
            } else {
                emojiIcon.setOnClickListener(ViewClickListener(this, 1))
            }
        }
    }


    /**
     * Removes the watcher and reports a visible panel as hidden without changing its visibility.
     */
    fun unbindInput() {
        editText.removeTextChangedListener(this)
        if (isEmojiInputVisible) {
            visibilityListener?.onSelectionChanged(0, false)
        }
        emojiInputView.dismissPreview()
    }

    fun hideEmojiDelayed(maxDuration: Long) {
        setKeyboardVisible(false)
        // Hides the keyboard now and posts DelayedTask after maxDuration milliseconds.
        editText.postDelayed(DelayedTask(this, 0), maxDuration)
    }

    fun showKeyboard() {
        setEmojiVisible(false)
        setKeyboardVisible(true)
    }

    /**
     * Text Watcher Implementation
     */

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        emojiInputView.setEnable(s != null && s.isNotEmpty())
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
}
