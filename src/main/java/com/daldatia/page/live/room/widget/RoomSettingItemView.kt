/*
 * A settings row built on a ConstraintLayout: the constructor inflates the row layout and reads
 * styled attributes for the title, the description, text sizes, an optional switch, arrow and
 * user-avatar block, and top and bottom spacer heights, and it rebuilds the constraints for a
 * vertical style. Child views are looked up lazily, so the switch and the avatar block are only
 * found or inflated when first used. After construction, callers drive the row through the
 * setters, which write to the description, the switch and up to five avatar images. The nested
 * SwitchCompat hands control to a click listener whenever one is set.
 */
package com.daldatia.page.live.room.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.lorvevo.app.kge.R
import app.audio3.ImageLoader
import app.util.KuroAppUtils

class RoomSettingItemView : ConstraintLayout {

    private val titleText: TextView by lazy { findViewById<TextView>(R.id.room_setting_item_title)!! }
    private val descriptionText: TextView by lazy { findViewById<TextView>(R.id.room_setting_item_description)!! }
    private val switch: SwitchCompat by lazy { findViewById<SwitchCompat>(R.id.room_setting_item_switch)!! }
    /**
     * The avatar block starts as a ViewStub; UserViewInflater inflates it on first access, and
     * lazy caches the result, so later reads reuse the same layout instead of inflating again.
     */
    private val user: ConstraintLayout by lazy(UserViewInflater(this))

    /**
     * The default style attribute is passed to super, and the background is forced white before
     * the row layout is inflated into this view.
     */
    constructor(context: Context, attr: AttributeSet?) : super(context, attr, R.attr.roomSettingItemViewStyle) {
        setBackgroundColor(Color.WHITE)
        inflate(context, R.layout.layout_room_setting_item, this)

        // Attributes are read by index into the RoomSettingItem styleable, so each index used
        // below must match that styleable's attribute order.
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.RoomSettingItem, R.attr.roomSettingItemViewStyle, R.style.RoomSettingItemStyle)

        val title = typedArray.getString(8)
        // The fallback is DEFAULT_FLAG (0), and only positive sizes are applied below, so a
        // missing size leaves the layout's own text size in place.
        val titleSize = typedArray.getDimensionPixelSize(9, DEFAULT_FLAG)

        val description = typedArray.getString(0)
        val descriptionSize = typedArray.getDimensionPixelSize(2, DEFAULT_FLAG)

        // A value of 1 selects the vertical arrangement further down; any other value keeps the
        // inflated constraints.
        val layoutStyle = typedArray.getInt(1, DEFAULT_FLAG)

        val showUserLayout = typedArray.getBoolean(7, false)
        val showSwitch = typedArray.getBoolean(6, false)
        val showArrow = typedArray.getBoolean(5, false)

        val topHeight = typedArray.getDimensionPixelSize(4, DEFAULT_FLAG)
        val bottomHeight = typedArray.getDimensionPixelSize(3, DEFAULT_FLAG)

        // Recycled before any view work, which is safe because every value needed later has
        // already been copied into locals.
        typedArray.recycle()

        titleText.apply {
            text = title
            if (titleSize > 0) this.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
        }

        descriptionText.apply {
            text = description
            if (descriptionSize > 0) this.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionSize.toFloat())
        }

        findViewById<View>(R.id.room_setting_item_arrow)!!.visibility = if (showArrow) View.VISIBLE else View.GONE

        // Touching the lazy properties forces them to load: the user stub is inflated here, and
        // the switch (hidden in the row's layout) is shown.
        if (showUserLayout) user
        if (showSwitch) switch.visibility = View.VISIBLE

        // Each spacer stub is inflated only when a positive height is given; a ViewStub can
        // inflate just once, and the constructor inflates each stub at most once.
        if (topHeight > 0) {
            val topViewStub = findViewById<ViewStub>(R.id.room_setting_item_top)!!
            val topView = topViewStub.inflate()
            val layoutParams = topView.layoutParams
            layoutParams.height = topHeight
            // The edited params are reassigned to the view so that the new height triggers a
            // layout pass.
            topView.layoutParams = layoutParams
        }

        if (bottomHeight > 0) {
            val bottomViewStub = findViewById<ViewStub>(R.id.room_setting_item_bottom)!!
            val bottomView = bottomViewStub.inflate()
            val layoutParams = bottomView.layoutParams
            layoutParams.height = bottomHeight
            bottomView.layoutParams = layoutParams
        }

        //垂直布局调整约束
        if (1 == layoutStyle) {
            // Clones the current constraints before editing them. DEFAULT_FLAG (0) equals
            // ConstraintSet.PARENT_ID, so the title's top is pinned to the parent 10dp down, and
            // the title then chains above the description.
            val constraintSet = ConstraintSet()
            val baseMargin = KuroAppUtils.dpToPx(context, 10F)
            constraintSet.clone(this)
            constraintSet.connect(R.id.room_setting_item_title, ConstraintSet.TOP, DEFAULT_FLAG, ConstraintSet.TOP, baseMargin)
            constraintSet.connect(R.id.room_setting_item_title, ConstraintSet.BOTTOM, R.id.room_setting_item_description, ConstraintSet.TOP, DEFAULT_FLAG)

            //调整description margin
            constraintSet.connect(R.id.room_setting_item_description, ConstraintSet.TOP, R.id.room_setting_item_title, ConstraintSet.BOTTOM, baseMargin / 10)
            // Combined with the line above, which leaves a baseMargin / 10 gap under the title
            // (30px at 3x density gives 3px), the description sits between the title and the
            // bottom stub and starts 10dp from the parent's start edge.
            constraintSet.connect(R.id.room_setting_item_description, ConstraintSet.BOTTOM, R.id.room_setting_item_bottom, ConstraintSet.TOP, baseMargin)
            constraintSet.connect(R.id.room_setting_item_description, ConstraintSet.START, DEFAULT_FLAG, ConstraintSet.START, baseMargin)

            // A bias of 0 pushes the description toward its start side instead of centering it.
            constraintSet.setHorizontalBias(R.id.room_setting_item_description, 0F)
            constraintSet.applyTo(this)
            // Once applyTo has written the new constraints into the children's params, the stored
            // set is cleared so later layout passes use those params as they are.
            setConstraintSet(null)
            requestLayout()
        }
    }

    /**
     * Reading this property initializes the lazy switch, so it works even when the switch was
     * never shown.
     */
    val isSwitchChecked get() = this.switch.isChecked

    fun setDescription(@StringRes id: Int) = this.descriptionText.setText(id)

    fun setDescription(desc: CharSequence?) = this.descriptionText.setText(desc)

    fun setDescriptionVisible(v: Boolean) {
        this.descriptionText.visibility = if (v) View.VISIBLE else View.GONE
    }

    /**
     * With a click listener set, the nested SwitchCompat stops toggling itself, so the action has
     * to change the state through setSwitchChecked.
     */
    fun setSwitchClickListener(action: () -> Unit) =
        this.switch.setOnClickListener { action() }

    /**
     * Fires on every checked change, including changes made through setSwitchChecked, not only on
     * user taps.
     */
    fun setSwitchChangeListener(action: (checked: Boolean) -> Unit) =
        this.switch.setOnCheckedChangeListener { buttonView, isChecked ->
            action(isChecked)
        }

    fun setSwitchChecked(check: Boolean) {
        this.switch.isChecked = check
    }

    /**
     * Fills the five avatar slots in order: slot i shows list[i] or is hidden when the list is
     * shorter, and entries past the fifth are ignored. For example, a two-item list shows user1
     * and user2 and hides the other three. Calling this also inflates the avatar block if it was
     * not shown yet.
     */
    fun setUserList(list: List<String>) {
        listOf(
            R.id.room_setting_item_user1,
            R.id.room_setting_item_user2,
            R.id.room_setting_item_user3,
            R.id.room_setting_item_user4,
            R.id.room_setting_item_user5,
        ).forEachIndexed { index, i ->
            val iv = user.findViewById<ImageView>(i)!!
            val imgUrl = list.getOrNull(index)
            iv.visibility = if (imgUrl != null) View.VISIBLE else View.GONE
            if (imgUrl != null) {
                // Each avatar bypasses the memory cache and is loaded from userHeadUrl, with the
                // list entry as the path.
                ImageLoader.Builder(iv).apply {
                    setSkipMemoryCache(true)
                    requestOptions = ImageLoader.getDefaultOptions()
                    baseUrl = KuroAppUtils.userHeadUrl
                    urlPath = imgUrl
                }.into(iv)
            }
        }
    }

    /**
     * When a click listener is present, toggle() does nothing and ACTION_MOVE touches are refused,
     * so the thumb cannot be flipped or dragged, and the listener decides the state.
     */
    class SwitchCompat : androidx.appcompat.widget.SwitchCompat {
        constructor(context: Context, attr: AttributeSet?) : super(context, attr, R.attr.switchStyle)

        override fun toggle() {
            if (!hasOnClickListeners()) {
                super.toggle()
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent?): Boolean {
            if (event?.action == MotionEvent.ACTION_MOVE && hasOnClickListeners()) {
                return false
            }
            return super.onTouchEvent(event)
        }
    }

    companion object {
        /**
         * Serves both as the "not set" fallback for attribute reads and as the parent id in the
         * constraint connections.
         */
        private const val DEFAULT_FLAG = 0
    }
}
