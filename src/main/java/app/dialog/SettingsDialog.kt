/*
 * Builds a bottom-anchored settings sheet whose rows come from SettingItem entries queued with
 * addSetting and its wrappers before bindViews runs. bindViews maps each item's tag to a row view
 * and wraps that row in a HolderWrapper stored in holders under the tag. It then wires a seek bar,
 * switch, radio group, toggle or click target, depending on the tag. User input flows out through
 * listener, while setValue pushes values into rows that are already bound. Headset state, either
 * read live from KAudio or fixed by headSetOn, decides which rows are usable, and updateLayout
 * sizes the header image to the number of visible rows.
 */
package app.dialog

import androidx.constraintlayout.widget.ConstraintSet

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import app.audio3.DeviceBrand
import app.audio3.checkButtonAt
import app.callback3.WidgetChangeListener
import app.dialog2.BaseDialogFragment
import com.daldatia.page.kuro.karaoke.common.widget.SeekBar
import com.lorvevo.app.kge.R
import com.welrafen.kaudio.KAudio
import java.util.Locale
import kotlin.math.abs
import ui.holder.ViewHolder
import ui.holder.ViewHolderImpl

class SettingsDialog : BaseDialogFragment(), View.OnClickListener, SeekBar.ChangeListener, KAudio.HeadSetStateListener {
    /**
     * Queue of rows to build; bindViews reads it when it runs, so the code here does not show
     * items added after that.
     */
    val items: MutableList<SettingItem> by lazy { mutableListOf() }
    /**
     * Bound rows keyed by setting tag; every lookup in onClick, onStateChanged, updateValueText
     * and bindValue goes through this map, so a tag with no row simply does nothing.
     */
    val holders: MutableMap<Any, HolderWrapper> by lazy { mutableMapOf() }

    /**
     * Null means follow the live headset state from KAudio and listen for changes; true or false
     * pins the state and hides the header image.
     */
    var headSetOn: Boolean? = null
    @JvmField
    var listener: WidgetChangeListener? = null
    /**
     * Any bit in the low four bits (flags and 0xf) removes the dim, swaps the header image and
     * skips the seek bar colors; the VII bit reorders four rows.
     */
    var flags = 0
    /**
     * When set, onCreate copies it into isCancelable.
     */
    var savedHeadSet: Boolean? = null
    /**
     * Clears the header image in bindViews, taking precedence over the image chosen for the
     * low-nibble flags.
     */
    var iconHidden = false

    /**
     * Shown as a page inside another dialog (TopSelectorPageDialog) rather than as a dialog of its
     * own: DialogFragment's showsDialog turned off.
     */
    var isEmbedded: Boolean
        get() = !showsDialog
        set(value) {
            showsDialog = !value
        }

    override fun getWindowAnimations(): Int =
        R.style.pop_window_bottom_anim_style
    override fun getGravity(): Int =
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    override fun getWidthFraction(): Float =
        1f
    override fun getHeightSpec(): Int =
        WindowManager.LayoutParams.WRAP_CONTENT
    override fun getLayoutResId(): Int =
        R.layout.dialog_set
    override fun getDimAmount(): Float =
        if ((flags and 0xf) > 0) 0f else 0.4f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedHeadSet?.let { isCancelable = it }
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindViews(root: View) {
        val hideOptions = (flags and 0xf) > 0
        if (iconHidden) {
            viewHelper.setImageDrawable2(R.id.set_iv1, null)
        } else if (hideOptions) {
            viewHelper.setImageResource(R.id.set_iv1, R.drawable.kr_tiaoyin_bg)
        }
        items.forEach {
            // Row 06 is skipped on these devices, so no holder exists for it and onStateChanged's
            // tag_set_06 branch does nothing there.
            if (it.tag == "tag_set_06" && DeviceBrand.isHtcOrHuawei) {
                return@forEach
            }
            // Only these thirteen tags are accepted; any other tag, including a non-String one,
            // throws and stops binding.
            val r = when (it.tag) {
                "tag_set_01" -> R.id.set_01
                "tag_set_02" -> R.id.set_02
                "tag_set_03" -> R.id.set_03
                "tag_set_04" -> R.id.set_04
                "tag_set_05" -> R.id.set_05
                "tag_set_06" -> R.id.set_06
                "tag_set_08" -> R.id.set_08
                "tag_set_09" -> R.id.set_09
                "tag_set_10" -> R.id.set_10
                "tag_set_11" -> R.id.set_11
                "tag_set_12" -> R.id.set_12
                "tag_set_14" -> R.id.set_14
                "tag_set_15" -> R.id.set_15
                else -> throw RuntimeException("invalid setting tag")
            }
            // tag_set_08 shares the holder slot of tag_set_05
            val tag = if ("tag_set_08" == it.tag) {
                "tag_set_05"
            } else {
                it.tag
            }
            // When both 05 and 08 are added, the later item replaces the holder under tag_set_05,
            // though both rows are made visible.
            holders[tag] = HolderWrapper(ViewHolderImpl(viewHelper.findViewById(r)))
            // The sheet's rows are hidden until their page adds their setting.
            viewHelper.setVisibleDeprecated(r, true)
            holders[tag]?.apply holder@{
                // When the formatter exists and returns non-null, its text becomes the row title.
                it.callback?.formatTag(tag)?.let { tagFormat ->
                    setText(R.id.set_tv1, tagFormat)
                }
                when (tag) {
                    "tag_set_01", "tag_set_02", "tag_set_03", "tag_set_04", "tag_set_05", "tag_set_14" -> {
                        // The bar's tag comes from the row view's tag, and that value is what the
                        // WidgetChangeListener receives in the seek callbacks.
                        findViewById<SeekBar>(R.id.set_sb1)?.let { s ->
                            s.tag = itemView?.tag
                            s.setStyleMode(it.max)
                            s.textFormatter = it.callback
                            s.max = it.min
                            s.min = it.step
                            s.setProgress(it.progress, false)
                            // Only row 14 has a value label, so it is filled once here from the
                            // starting progress.
                            if (tag == "tag_set_14") {
                                updateValueText(tag, it.progress)
                            }
                            s.stepSize = it.interval
                            s.changeListener = this@SettingsDialog
                            // Custom colors apply only when no low-nibble flag is set; the
                            // gradient runs from the second to the third color entry.
                            if ((flags and 0xf) <= 0) {
                                s.colors = intArrayOf(
                                    Color.WHITE,
                                    0xfff6314c.toInt(),
                                    0xffa4a4a4.toInt(),
                                    0xffa4a4a4.toInt(),
                                    Color.WHITE
                                )
                                s.gradientShader = LinearGradient(
                                    0f, 0f,
                                    0.01f, 0f,
                                    s.colors[1], s.colors[2],
                                    Shader.TileMode.CLAMP
                                )
                                s.postInvalidate()
                            }
                        }
                        // Only these three rows get set_v0, set_v1 and set_v2 wired to onClick.
                        when (tag) {
                            "tag_set_04", "tag_set_05", "tag_set_14" ->
                                setOnClickListeners(this@SettingsDialog
                                    , R.id.set_v0
                                    , R.id.set_v1
                                    , R.id.set_v2
                                )
                        }
                        // A hidden item keeps its row but shows set_tv0 in place of the bar.
                        if (!it.visible) {
                            setVisibleDeprecated(R.id.set_tv0, true)
                            setVisibleDeprecated(R.id.set_sb1, false)
                        }
                    }
                    "tag_set_06" -> {
                        setOnClickListeners(this@SettingsDialog, R.id.set_v1)
                        findViewById<Switch>(R.id.set_sw1)?.apply {
                            setOnCheckedChangeListener(TextToggleListener(this@SettingsDialog, this@holder))
                            // Only a progress of exactly 1 checks the switch; 0 or any other value
                            // leaves it off.
                            isChecked =
                                    if (1 == it.progress) true
                                    else false
                        }
                    }
                    "tag_set_09" -> {
                        // Row 09 is a single tap target reported through onViewClicked; a hidden
                        // item hides the target as well.
                        setSelected(R.id.set_v1, true)
                        setOnClickListeners(this@SettingsDialog, R.id.set_v1)
                        if (!it.visible) {
                            setVisibleDeprecated(R.id.set_v1, false)
                        }
                    }
                    "tag_set_10", "tag_set_11", "tag_set_12" -> {
                        val group = findViewById<RadioGroup>(R.id.set_rg1)
                        if (group != null) {
                            // progress is passed as the index of the button to check.
                            group.checkButtonAt(it.progress)
                            if (it.callback != null) {
                                // i counts only RadioButton children, so other views in the group
                                // do not shift the index; a null or empty label keeps the layout's
                                // text.
                                group.children.filterIsInstance<RadioButton>().forEachIndexed { i, b ->
                                    it.callback?.formatLabel(
                                        tag, 0f, i
                                        , it.step, it.min
                                    )?.takeIf { label -> label.isNotEmpty() }
                                        ?.let { txt ->
                                            b.text = txt
                                        }
                                }
                            }
                            group.setOnCheckedChangeListener(RadioSelectionListener(this, this@SettingsDialog, tag))
                        }
                    }
                    "tag_set_15" -> {
                        findViewById<ToggleButton>(R.id.set_toggle_button)?.apply {
                            // Same rule as the switch: only 1 means checked.
                            isChecked =
                                    if (1 == it.progress) true
                                    else false
                            setOnCheckedChangeListener(SwitchToggleListener(this@SettingsDialog))
                        }
                    }
                }
            }
        }
        val hs = headSetOn
        // With no fixed state, rows are first set from the current headset reading and then kept
        // in step through the listener, which onDestroyView removes.
        if (hs == null) {
            onStateChanged(KAudio.isHeadSetOn())
            KAudio.addHeadSetStateListener(this)
        } else {
            viewHelper.setVisibleDeprecated(R.id.set_iv1, false)
            // A pinned false state dims every bound row to 30% opacity rather than hiding rows,
            // and routes clicks on set_07 to this dialog.
            if (!hs) {
                holders.values.forEach {
                    it.itemView?.apply {
                        alpha = 0.3f
                    }
                }
                viewHelper.findViewById<View>(R.id.set_07)
                viewHelper.setOnClickListener(R.id.set_07, this)
            }
        }
        // With the VII bit set, the vertical chain is rebuilt as set_14 above set_02 above set_01
        // above set_03; only the constraint sides listed here change.
        if ((flags and VII) == VII) {
            findViewById3<View>(R.id.set_14)?.apply {
                (layoutParams as ConstraintLayout.LayoutParams).let {
                    it.bottomToTop = R.id.set_02
                    layoutParams = it
                }
            }
            findViewById3<View>(R.id.set_02)?.apply {
                (layoutParams as ConstraintLayout.LayoutParams).let {
                    it.topToBottom = R.id.set_14
                    it.bottomToTop = R.id.set_01
                    layoutParams = it
                }
            }
            findViewById3<View>(R.id.set_01)?.apply {
                (layoutParams as ConstraintLayout.LayoutParams).let {
                    it.topToBottom = R.id.set_02
                    it.bottomToTop = R.id.set_03
                    layoutParams = it
                }
            }
            findViewById3<View>(R.id.set_03)?.apply {
                (layoutParams as ConstraintLayout.LayoutParams).let {
                    it.topToBottom = R.id.set_01
                    layoutParams = it
                }
            }
        }
        // Runs last so the header height counts the rows made visible or hidden above.
        updateLayout()
    }

    override fun onStartTrackingTouch(se: SeekBar) {
        // Both seek callbacks pass the bar's own tag, which bindViews copies from the row view.
        listener?.onSeekBarChanged(se, se.tag)
    }

    override fun onStopTrackingTouch(se: SeekBar) {
        listener?.onSeekBarReleased(se, se.tag)
    }

    override fun onProgressChanged(se: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags are forwarded, so code that moves a bar, such as bindValue, refreshes
        // the value label itself.
        if (fromUser) {
            listener?.onIntValueChanged(progress, se.tag)
            updateValueText(se.tag, progress)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The setting is found through the parent view's tag, so these buttons must be direct
            // children of a row whose tag is the setting string.
            R.id.set_v1, R.id.set_v2 -> {
                (view.parent as? ViewGroup)?.tag?.also { tag ->
                    when (tag) {
                        "tag_set_04", "tag_set_05" -> {
                            val seekBar = holders[tag]
                                ?.findViewById<View>(R.id.set_sb1) as? SeekBar
                            if (null != seekBar) {
                                if (R.id.set_v2 == view.id) {
                                    // Plus and minus move the bar by its stepSize; for example,
                                    // progress 5 with stepSize 2 becomes 7 or 3.
                                    seekBar.setProgress(seekBar.progress + seekBar.stepSize, true)
                                } else {
                                    seekBar.setProgress(seekBar.progress - seekBar.stepSize, true)
                                }
                            }
                        }
                        "tag_set_06" -> {
                            // The switch is looked up only to pass it along; its checked state is
                            // not changed here.
                            val switchView = holders[tag]?.findViewById<View>(R.id.set_sw1) as? Switch
                            if (null != switchView) {
                                listener?.onSwitchChanged(switchView, tag)
                            }
                        }
                        "tag_set_09" -> {
                            listener?.onViewClicked(view, tag)
                        }
                        "tag_set_14" -> {
                            // Either button on row 14 resets the bar to 0 and reports it as a
                            // release, so listeners see the reset the same way as the end of a
                            // drag.
                            holders[tag]
                                ?.apply {
                                    findViewById<SeekBar>(R.id.set_sb1)?.let {
                                        it.setProgress(0, true)
                                        listener?.onSeekBarReleased(it, tag)
                                    }
                                }
                        }
                    }
                }
            }
        }
    }

    override fun onStateChanged(on: Boolean) {
        // The row 03 bar shows only when the headset is on and the item is not marked hidden; a
        // missing item counts as visible, and otherwise set_tv0 takes the bar's place.
        holders["tag_set_03"]?.apply {
            val shown = on && items.firstOrNull { it.tag == "tag_set_03" }?.visible != false
            setVisibleDeprecated(R.id.set_tv0, !shown)
            setVisibleDeprecated(R.id.set_sb1, shown)
        }
        val s5 = holders["tag_set_05"]
        val s6 = holders["tag_set_06"]
        // The layout is redone only when row 05 or 06 exists; headset off dims row 05 to 70% and
        // shows its set_v0, and hides row 06 entirely.
        if (null != s5 || null != s6) {
            s5?.apply {
                viewHelper.setAlpha(R.id.set_05, if (on) 1f else 0.7f)
                setVisibleDeprecated(R.id.set_v0, !on)
            }
            s6?.apply {
                viewHelper.setVisibleDeprecated(R.id.set_06, on)
            }
            updateLayout()
        }
    }

    fun updateLayout() {
        viewHelper.itemView.let {
            if (it is ConstraintLayout) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(it)
                // Counts one per holder key, so rows 05 and 08 sharing a key count once, and rows
                // outside holders, such as set_07, are not counted.
                val visibleCount = holders.entries.asSequence()
                    .mapNotNull { e -> e.value.itemView?.takeIf { it.isVisible } }
                    .count()
                // Header height follows the visible rows: three rows give "H,750:366", and zero
                // rows give "H,750:0".
                constraintSet.getConstraint(R.id.set_iv1).layout.dimensionRatio = "H,750:" + (visibleCount * 122f).toInt()
                constraintSet.applyTo(it)
                it.setConstraintSet(null)
                it.requestLayout()
            }
        }
    }

    fun updateValueText(tag: Any, progress: Int) {
        // Only row 14 has a value label; other tags are ignored.
        if (tag == "tag_set_14") {
            holders[tag]?.apply {
                // The label and set_v1 are selected whenever progress is non-zero.
                setSelected(R.id.set_tv2, progress != 0)
                setSelected(R.id.set_v1, progress != 0)
                // 0 shows a fixed string; otherwise the sign picks the format and the magnitude
                // fills it, so -3 uses karaoke_set_14_4 with 3.
                if (progress == 0) {
                    setTextResource(R.id.set_tv2, R.string.karaoke_set_14_2)
                } else {
                    setText(
                        R.id.set_tv2,
                        String.format(
                            Locale.getDefault(),
                            getString(
                                if (progress > 0) R.string.karaoke_set_14_3
                                else R.string.karaoke_set_14_4
                            ),
                            abs(progress)
                        )
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in bindViews; the removal runs every time, including when
        // headSetOn was fixed and nothing was registered.
        KAudio.removeHeadSetStateListener(this)
    }

    /**
     * Forwards every ViewHolder call to delegate; bindViews wraps each row in one.
     */
    class HolderWrapper(@JvmField val delegate: ViewHolder) : ViewHolder by delegate

    companion object {
        /**
         * Flag bit that turns on the row reordering in bindViews.
         */
        private const val VII = 0x0000800
        const val DEFAULT_MODE = 0

        fun bindValue(
            dialog: SettingsDialog,
            action: Any,
            index: Int
        ) {
            // Row 15 is a toggle: any non-zero index checks it.
            if ("tag_set_15" == action) {
                val sw = dialog.holders[action]
                    ?.findViewById<ToggleButton>(R.id.set_toggle_button)
                if (null != sw) {
                    sw.isChecked = 0 != index
                }
            } else {
                // Other tags try both a seek bar and a radio group inside the row, so one call
                // serves either kind; a tag with no holder does nothing.
                val seekBar = dialog.holders[action]
                    ?.findViewById<SeekBar>(R.id.set_sb1)
                if (null != seekBar) {
                    seekBar.setProgress(index, false)
                    // Called here because onProgressChanged ignores progress changes that do not
                    // come from the user.
                    dialog.updateValueText(action, index)
                }
                val radioGroup = dialog.holders[action]
                    ?.findViewById<RadioGroup>(R.id.set_rg1)
                if (null != radioGroup) {
                    radioGroup.checkButtonAt(index)
                }
            }
        }
    }

    /**
     * One row request; bindViews reads these fields when it builds the row, and only visible is
     * fixed after construction.
     */
    class SettingItem(var tag: Any
                      , var callback: SeekBar.TextFormatter?
                      , var max: Int
                      , var progress: Int
                      , var min: Int
                      , var step: Int
                      , var interval: Int
                      , val visible: Boolean)

    fun addDefault(action: Any) {
        addSetting(action)
    }

    fun addWithValue(action: Any, value: Int) {
        addSetting(action, value)
    }

    /**
     * Forwards by position: value becomes progress, and tag, interval, start, end and callback
     * fill min, step, interval, max and callback in that order.
     */
    fun addWithCallback(action: Any, value: Int
                        , tag: Int, interval: Int
                        , start: Int, end: Int
                        , callback: SeekBar.TextFormatter?) {
        addSetting(action, value
            , tag, interval, start
            , end
            , callback
        )
    }

    /**
     * The defaults leave every number at 0 except interval, which is 1, with no formatter and the
     * row visible.
     */
    fun addSetting(tag: Any
                   , progress: Int = DEFAULT_MODE
                   , min: Int = DEFAULT_MODE
                   , step: Int = DEFAULT_MODE
                   , interval: Int = 0x01
                   , max: Int = DEFAULT_MODE
                   , callback: SeekBar.TextFormatter? = null
                   , visible: Boolean = true) {
        items.add(SettingItem(tag, callback, max, progress, min, step, interval, visible))
    }

    /**
     * Has an effect only on rows already bound, since it goes through holders.
     */
    fun setValue(action: Any, value: Int) {
        bindValue(this@SettingsDialog, action, value)
    }
}
