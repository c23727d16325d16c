/*
 * Runs the in-room gift dialog: gift lists from the presenter's view model fill giftAdapterData, a
 * tap selects a gift and a count, and sendGift turns that choice into a ComboGiftInfo handed to
 * the presenter. Displayed balances are the stored diamond and coin balances minus the totals
 * already queued in GiftViewModel.statsLock, and each paid send adds to those totals before the
 * text is refreshed. Coroutines that edit the gift list or balances first wait on pendingJob, and
 * ensureJobLaunched starts a balance refresh only when none is recorded, so these edits take
 * turns. A custom count is typed on an in-dialog NumKeyboardView whose keys are fed through an
 * InputConnection into giftCustomNum, while toggleCustomKeypad slides the panels up or down. Free
 * and burst gifts carry remaining counts that both sends and server updates rewrite, and a burst
 * gift whose free counts run out can be dropped from the list.
 */
package gift2

import androidx.lifecycle.LiveData
import app.contribution.ContributionObserver
import app.findfriends.ResultCallback
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AppConfig
import app.audio3.FileUtils
import app.audio3.HeroCommonManager
import app.audio3.ImageLoader
import app.audio3.NotifyMediator
import app.audio3.ObjectPool
import app.audio3.Toaster
import app.audio3.Utils
import app.audio3.launchInLifecycleOwnerScope
import app.audio3.toIntOrZero
import app.dialog3.IosAlertBuilder
import app.guide.IndicatorHelper
import app.notice.NoticeManager
import app.store.GrowthFundPresenter
import app.util.GamePrefs
import app.widget.RecyclerScroller
import com.daldatia.base.CachePaths
import com.daldatia.base.BaseAdapter2
import com.daldatia.base.MvpFragment
import com.daldatia.page.live.gift.GiftInterface
import com.daldatia.page.live.gift.GiftRadioButton
import com.daldatia.page.live.gift.GiftViewModel
import com.daldatia.widget.NumKeyboardView
import com.daldatia.widget.PreviewRecyclerView
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity
import com.opensource.svgaplayer.SVGAParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.FileInputStream
import java.util.ArrayList
import java.util.Collections

/**
 * roomType is also the page number asked of the presenter when the list loads. The other
 * constructor values are kept only inside giftSendParams. A recId that is empty or "0" turns off
 * the first-selection hint, and sendUserId defaults to the current user.
 */
class GiftDialog(
    private val roomType: Int,
    userId: String,
    userName: String,
    userIcon: String,
    recId: String = "0",
    sendUserId: String = AppConfig.getUserId()
) :
    MvpFragment<GiftInterface.GiftViewInterface>(), GiftInterface.GiftViewContract, BaseAdapter2.ItemHolder<GiftInfo>,
    View.OnClickListener, NumKeyboardView.KeyListener, GiftPayView.GiftPayListener, PreviewRecyclerView.PreviewListener,
    GiftListAdapter.GiftItemListener {

    /**
     * Category tabs are synced from this list in the scroll listener; while it is null, scrolling
     * checks no tab.
     */
    var giftList: GiftList? = null
    /**
     * Raw diamond balance before queued totals are subtracted; updateBalances only stores
     * non-negative values here.
     */
    @JvmField
    var diamondBalance = 0L
    /**
     * Raw coin balance, kept under the same rule as diamondBalance.
     */
    @JvmField
    var coinBalance = 0L
    /**
     * Created on the first preview and reused after that; it is dismissed and set back to null
     * when the selection clears or the view is destroyed.
     */
    private var tipPopup: GiftPreviewPopup? = null
    /**
     * Balance-refresh coroutine started by ensureJobLaunched. It is read and written under
     * synchronized(this), and only awaitPendingJob clears it.
     */
    private var pendingJob: Job? = null
    /**
     * Job running ExpiredGiftsCoroutine; updateFreeGifts starts a new one only when this one is
     * absent or no longer active.
     */
    private var expiryJob: Job? = null
    /**
     * Receives the vertical shift in pixels whenever the keypad is toggled; while it is null,
     * nobody is told.
     */
    private var offsetListener: OffsetListener? = null
    /** Run when the dialog goes away (the room that opened it scrolls back). */
    var onClose: (() -> Unit)? = null
    /**
     * The same list instance backs giftAdapter, so edits here reach the screen once the adapter is
     * notified. Because the list is synchronized, every iteration must hold
     * synchronized(giftAdapterData), as the update, removal and cleanup loops do.
     */
    val giftAdapterData = Collections.synchronizedList(ArrayList<GiftInfo>())
    /**
     * Adapter position of the chosen gift, or -1 when none is chosen; it is reset to -1 when the
     * selected gift is removed from the list.
     */
    var selectedIndex = -1
    /**
     * Count sent by the plain send button; a successful custom send overwrites it with the typed
     * count.
     */
    @JvmField
    var lastSendCount = 1
    /**
     * Persisted custom count. The default of -1 means none has been saved, and setCustomCount
     * hides the custom label for any value that is not positive.
     */
    @JvmField
    var customGiftCount = GamePrefs.getInt2("KURO_GIFT_COUNT_CUSTOM", -1)
    /**
     * Maps each preset count button to the count it sends. applyCountLabels overwrites these
     * values by position from server data.
     */
    @JvmField
    val countButtonValues = hashMapOf(
        R.id.dialog_gift_num_custom_1 to 74,
        R.id.dialog_gift_num_custom_2 to 168,
        R.id.dialog_gift_num_custom_3 to 520,
        R.id.dialog_gift_num_custom_4 to 666,
        R.id.dialog_gift_num_custom_5 to 999
    )

    /**
     * One shared target object is assigned to every ComboGiftInfo; sendGift checks its room id and
     * names before anything is sent.
     */
    private val giftSendParams: GiftTarget = GiftTarget(roomType,
        userId, userName, userIcon, recId, sendUserId)

    /**
     * Pool of floating "-price" views. One is acquired for each paid send and goes back to the
     * pool when that view calls onPayClicked; onDestroyView clears the pool.
     */
    private val payViewHolder: ObjectPool<GiftPayView> = ObjectPool(GiftPayViewFactory(this), "GiftPayView")

    /**
     * Registers this dialog as the preview listener, so item previews arrive in onChildSelected
     * and onSelectionCleared.
     */
    val giftRecyclerView by lazy {
        (findChildView(R.id.dialog_gift_list) as PreviewRecyclerView).also {
            it.listener = this
        }
    }

    /**
     * requireContext means the first access must happen while the fragment is attached. The prefix
     * starts as the room id, and updateFreeGifts replaces it later.
     */
    val giftAdapter by lazy {
        GiftListAdapter(requireContext(), giftAdapterData).also {
            it.prefix = giftSendParams.roomId.toString()
            it.listener = this
        }
    }

    /**
     * Its children are checked one per category by the scroll listener, and GiftTagCheckListener
     * handles their changes.
     */
    val countRadioGroup by lazy {
        findChildView(R.id.dialog_gift_category) as RadioGroup
    }

    /**
     * Slid together with sendPanel by toggleCustomKeypad.
     */
    private val numPanel by lazy {
        findChildView(R.id.dialog_gift_top_num)
    }

    private val sendView by lazy {
        findChildView(R.id.dialog_gift_send)
    }

    private val sendPanel by lazy {
        findChildView(R.id.dialog_gift_custom_layout)
    }

    /**
     * Its soft keyboard and text menus are turned off in onInitViews, so digits arrive only from
     * the NumKeyboardView through inputConnection.
     */
    val giftCustomNum by lazy {
        findChildView(R.id.dialog_gift_num_custom_input) as EditText
    }

    /**
     * Preset count buttons; a checked id below 0 means no count is chosen, and onItemClick then
     * falls back to the first preset.
     */
    val countGroup: RadioGroup by lazy {
        findChildView(R.id.dialog_gift_num_group) as RadioGroup
    }

    private val tabRadioGroup: RadioGroup by lazy {
        findChildView(R.id.dialog_gift_bottom_group) as RadioGroup
    }

    /**
     * Built once from a fresh EditorInfo; commitText and deleteSurroundingText act at
     * giftCustomNum's cursor.
     */
    val inputConnection by lazy {
        giftCustomNum.onCreateInputConnection(EditorInfo())
    }

    /**
     * Every lazy view goes through viewHelper, so none of them may be touched before the layout
     * exists, that is before onInitViews.
     */
    fun findChildView(viewId: Int): View = viewHelper.findViewById(viewId)

    /**
     * Only gifts with animation data get a download observer; a null list registers nothing.
     */
    fun observeGiftIcons(gifts: List<GiftInfo>?) {
        if (gifts == null) return
        for (gift in gifts.asSequence().filter { it.hasAnimData() }) {
            GiftManager.instance.observeDownload(gift.id, this, ObserverDispatcher(this, 0))
        }
    }

    /**
     * Takes a snapshot of the job and joins it outside the lock, so the refresh can finish. It
     * then clears the field only if no newer job replaced it meanwhile. With no job it returns at
     * once.
     */
    suspend fun awaitPendingJob() {
        val job = pendingJob
        job?.join()
        synchronized(this) {
            if (pendingJob === job) pendingJob = null
        }
    }

    /**
     * Server entries map by position onto the five preset buttons, and entries past the fifth are
     * skipped. For example, entry 0 with count 300 makes custom_1 send 300 and shows that entry's
     * text. A null argument changes nothing.
     */
    fun applyCountLabels(numbers: SendGiftNumMoral?) {
        val buttonIds = listOf(R.id.dialog_gift_num_custom_1, R.id.dialog_gift_num_custom_2, R.id.dialog_gift_num_custom_3,
                    R.id.dialog_gift_num_custom_4, R.id.dialog_gift_num_custom_5)
        val smallSpan = AbsoluteSizeSpan(10, true)
        numbers?.getList()?.forEachIndexed { index, item ->
            val number = item as GiftNumMoral
            val buttonId = buttonIds.getOrNull(index) ?: return@forEachIndexed
            countButtonValues[buttonId] = number.getGiftNumber()
            val label = findChildView(buttonId) as TextView? ?: return@forEachIndexed
            val text = SpannableString.valueOf(number.getText())
            // the part after the line break is shown in a smaller size
            text.setSpan(smallSpan, text.indexOf("\n") + 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            label.text = text
        }
    }

    /**
     * An empty URL opens nothing; otherwise the URL goes to the browser activity under "key_url".
     */
    override fun showBurstDetail(gift: GiftInfo, detailUrl: String) {
        if (detailUrl.isEmpty()) return
        val intent = Intent(requireContext(), WebViewOfBrowseActivity::class.java)
        intent.putExtra("key_url", detailUrl)
        startActivity(intent)
    }

    /**
     * Starts fetching the gift's animation data right away.
     */
    override fun onDoubleTap(gift: GiftInfo) {
        GiftManager.instance.startDownload(gift.id, gift.getAnimDataUrl(), 0)
    }

    override fun onItemClick(itemView: View, t: GiftInfo, position: Int) {
        val previousIndex = selectedIndex
        selectedIndex = position
        // The hint appears only on the first selection of the dialog, only while indicator 16 is
        // unset and only when a real recId exists. It is marked as set only after showIndicator
        // succeeds, so a failed show can be tried again.
        if (previousIndex < 0 && !IndicatorHelper.isIndicatorSet(16) &&
            giftSendParams.recId.isNotEmpty() && giftSendParams.recId != "0") {
            // Bias puts the hint over the item's centre. For example, an item 100 px wide at x 300
            // in a list 1000 px wide gives (50+300)/1000 = 0.35, and the clamp keeps the bias
            // between 0.05 and 0.95.
            val bias = Utils.clampFloat((itemView.width * 0.5f + itemView.x) / giftRecyclerView.width, 0.05f, 0.95f)
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                    bottomToTop = R.id.dialog_gift_list
                    startToStart = R.id.dialog_gift_list
                    endToEnd = R.id.dialog_gift_list
                    horizontalBias = bias
                    bottomMargin = Utils.dpToPx(context, 2.5f)
                }
            if (IndicatorHelper.showIndicator(view, R.string.give_gift_dialog_12, 3, 0, 9500L, params, null, bias)) {
                IndicatorHelper.setIndicator(16)
            }
        }
        // A locked gift gets -1, which clears the count and deselects the send button. A later
        // selection keeps any count already checked (null means leave it). Otherwise the first
        // preset is chosen.
        val countId = if (t.isLockedByDefault) -1
            else if (previousIndex >= 0 && countGroup.checkedRadioButtonId >= 0) null
            else R.id.dialog_gift_num_1
        selectCountRadio(countId)
        // Tapping the item that is already selected sends a single gift at once.
        if (itemView.isSelected) sendGift(1)
    }

    override fun onInitViews() {
        giftCustomNum.setShowSoftInputOnFocus(false)
        // Both action-mode callbacks refuse to open, so no copy, paste or selection menu can put
        // text in the field.
        giftCustomNum.setCustomSelectionActionModeCallback(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false

            override fun onDestroyActionMode(mode: ActionMode?) {}
        })
        giftCustomNum.setCustomInsertionActionModeCallback(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false

            override fun onDestroyActionMode(mode: ActionMode?) {}
        })
        // The adapter is attached before the presenter is asked for a page, so loaded data has
        // somewhere to go.
        giftRecyclerView.setAdapter(giftAdapter)
        getPresenter3().setPageNumber(roomType)
        val imageHelper = getImageHelper()
        imageHelper.urlPath = giftSendParams.userIcon
        imageHelper.requestOptions = ImageLoader.getDefaultOptions()
        imageHelper.into(viewHelper.getImageView(R.id.dialog_gift_title_3))
        val noticeManager = NoticeManager.getInstance()
        // Starts from NoticeManager's counts; updateBalances ignores any negative value.
        updateBalances(
            noticeManager.getPrimaryCount(AppConfig.getUserId()),
            NoticeManager.getInstance().getSecondaryCount(AppConfig.getUserId())
        )
        viewHelper.setOnClickListeners(this,
            R.id.dialog_gift_charge, R.id.dialog_gift_custom, R.id.dialog_gift_send,
            R.id.dialog_gift_send_custom, R.id.dialog_gift_top_blank, R.id.dialog_gift_top,
            R.id.dialog_gift_top_num, R.id.dialog_gift_num_custom_layout)
        // Default labels come from a string array until applyCountLabels replaces them with server
        // entries.
        val buttonIds = listOf(R.id.dialog_gift_num_custom_1, R.id.dialog_gift_num_custom_2, R.id.dialog_gift_num_custom_3,
                    R.id.dialog_gift_num_custom_4, R.id.dialog_gift_num_custom_5)
        val smallSpan = AbsoluteSizeSpan(10, true)
        context?.resources?.getStringArray(R.array.give_gift_dialog_09)?.forEachIndexed { index, label ->
            val buttonId = buttonIds.getOrNull(index) ?: return@forEachIndexed
            val text = SpannableString.valueOf(label)
            text.setSpan(smallSpan, text.indexOf("\n") + 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewHelper.setText(buttonId, text)
        }
        giftRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                var tabIndex = 0
                // When the list can still scroll right, the first visible item is used; at the
                // right end the last visible item is used, so the final category can be reached.
                val position = (recyclerView.layoutManager as LinearLayoutManager).run {
                    if (recyclerView.canScrollHorizontally(1)) findFirstVisibleItemPosition()
                    else findLastVisibleItemPosition()
                }
                // checks the last category tab whose first gift is at or before the position
                giftList?.getCategory()?.forEach { category ->
                    if (category.getIndex() <= position) (countRadioGroup.getChildAt(tabIndex) as? RadioButton)?.isChecked = true
                    ++tabIndex
                }
            }
        })
        // Tab, count and bottom groups each get their own listener; the count listener gets this
        // dialog so it can act on the selection.
        countRadioGroup.setOnCheckedChangeListener(GiftTagCheckListener.instance)
        countGroup.setOnCheckedChangeListener(GiftNumCheckListener(this))
        tabRadioGroup.setOnCheckedChangeListener(GiftDialogRadioListener(this))
        (findChildView(R.id.dialog_gift_send_custom_keyboard) as NumKeyboardView?)?.setListener(this)
        // Writes the stored count back and shows the custom label only if that count is positive.
        setCustomCount(customGiftCount)
        viewHelper.setSelected(R.id.dialog_gift_send_custom, true)
        giftCustomNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // A value that is not a number, or too large for an Int, parses to null and counts
                // as 0, which keeps the custom send button disabled.
                viewHelper.setEnabled(R.id.dialog_gift_send_custom, (editable?.toString()?.toIntOrNull() ?: 0) > 0)
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Key events on the dialog go to GiftDialogKeyListener, which can use
        // dismissKeypadOrClose.
        dialog.setOnKeyListener(GiftDialogKeyListener(this))
        return dialog
    }

    /**
     * All observers are tied to this fragment's lifecycle. sessionCache is shared in a static
     * holder: it is created here if missing and may be released and set to null in onDestroyView.
     */
    override fun onPresenterAttached(viewModel: GiftInterface.GiftViewInterface) {
        viewModel.getGiftList().observe(this, GiftDataObserver(this, viewModel))
        viewModel.getGiftInfo().observe(this, ContributionObserver(this, 1))
        viewModel.getGiftSummary().observe(this, ResultCallback(this, 1))
        if (HeroCommonManager.sessionCache == null) HeroCommonManager.sessionCache = NotifyMediator()
        HeroCommonManager.sessionCache?.observe(this, GiftEventObserver(this, 0))
        // The room posts to it when a level-up unlocks gifts: the list is loaded again.
        viewModel.getPageNumber()?.observe(this) { viewModel.setPageNumber(roomType) }
    }

    override fun onChildSelected(view: View, position: Int) {
        // A position outside the current list is ignored.
        val gift = giftAdapterData.getOrNull(position) ?: return
        val popup = tipPopup ?: GiftPreviewPopup(requireContext(), getImageHelper()).also {
            tipPopup = it
        }
        val giftId = gift.id.toString()
        // An animated preview is decoded from the cached SVGA file only if that file exists;
        // otherwise the static icon is shown.
        if (gift.hasAnimPreview() && FileUtils.fileExists(CachePaths.INSTANCE.getIdDir(giftId))) {
            SVGAParser.shareParser().decodeFromInputStream(FileInputStream(CachePaths.INSTANCE.getIdDir(giftId)), "gift_cache_key_$giftId",
                GiftSvgaCallback(popup, gift), true)
        } else {
            popup.loadIcon(gift.getIcon())
        }
        popup.contentView.findViewById<TextView>(R.id.gift_description)?.text = gift.getDescription()
        var shift = 0f
        popup.touchX = 0f
        // touchX and touchY are used as the left and right limits for the popup centre: 0 and the
        // list's right edge.
        popup.touchY = giftRecyclerView.right.toFloat()
        // Shifting right by half the width difference centres the popup over the item.
        val offsetX = (view.width - popup.width) shr 1
        val centerX = view.x + (view.width shr 1)
        // keeps the popup inside the list and moves its arrow to the item instead
        (popup.background as? GiftPreviewPopup.TriangleBubbleDrawable)?.apply {
            // For example, with a popup 200 px wide and an item centre at 50, the left limit is
            // 0+100, so shift = 50-100 = -50. The popup stays in bounds and its arrow moves 50 px
            // left, onto the item.
            if (centerX < popup.touchX + (popup.width shr 1)) shift = centerX - (popup.touchX + (popup.width shr 1))
            else if (centerX > popup.touchY - (popup.width shr 1)) shift = centerX - (popup.touchY - (popup.width shr 1))
            arrowOffset = shift
            onBoundsChange(bounds)
        }
        if (popup.isShowing) popup.update(view, offsetX, 0, popup.width, popup.height)
        else popup.showAsDropDown(view, offsetX, 0, Gravity.TOP)
    }

    /**
     * The result is the send button's selected state; the toast appears only when no gift is
     * selected either.
     */
    fun checkSendReady(): Boolean {
        val selected = sendView.isSelected
        if (!selected && selectedIndex < 0) {
            Toaster.showToast(requireContext(), R.string.give_gift_dialog_13)
        }
        return selected
    }

    override fun onPayClicked(v: GiftPayView) {
        payViewHolder.release(v)
    }

    /**
     * Returns true when the keypad was open, so the caller can treat the event as handled; the
     * dialog itself closes only when the keypad is hidden and dismissDialog is true.
     */
    fun dismissKeypadOrClose(dismissDialog: Boolean): Boolean {
        val keypadVisible = viewHelper.isVisible(R.id.dialog_gift_num_custom_layout)
        if (keypadVisible) toggleCustomKeypad(false)
        else if (dismissDialog) dismissSafely()
        return keypadVisible
    }

    /**
     * null leaves the current count; -1 clears the group and deselects the send button, and any
     * other id selects it.
     */
    fun selectCountRadio(radioId: Int?) {
        if (radioId == null) return
        sendView.isSelected = radioId != -1
        countGroup.check(radioId)
    }

    fun sendGift(count: Int) {
        // A zero or negative count, or no gift at the selected index, sends nothing.
        if (count <= 0) return
        val gift = giftAdapterData.getOrNull(selectedIndex) ?: return
        // A locked gift opens its preview dialog instead of being sent.
        if (gift.isLockedByDefault) {
            GiftPreviewDialog().also {
                it.giftInfo = gift
            }.showInManager(getChildFragmentManager())
            return
        }
        launchInLifecycleOwnerScope {
            // Waiting here keeps this send from overlapping a balance refresh or a list update.
            awaitPendingJob()
            val toBeExpended = GiftViewModel.statsLock.totals
            // Free burst counts cover part of the send. For example, 10 sent with 3 free left
            // charges 7, and 2 sent with 5 free left charges 0.
            val payCount = (count - (gift.getBurstGift()?.sumDetailCount() ?: 0)).coerceAtLeast(0)
            val burstEnded = gift.isBurstGiftEnded()
            // Balances are checked after subtracting the totals already queued in
            // GiftViewModel.statsLock.totals, so repeated quick sends cannot spend the same balance
            // twice.
            if (gift.cannotAfford(burstEnded, payCount, diamondBalance - toBeExpended.mObj1,
                    coinBalance - toBeExpended.mObj2)) {
                // Only a paid gift whose burst has ended gets the confirmation alert; any other
                // gift that cannot be afforded shows a toast.
                if (!gift.isFree && gift.isBurstGiftEnded()) {
                    IosAlertBuilder(context, GiftSendCallback(gift, this@GiftDialog)).also {
                        it.setCancelable2(false)
                        it.setTitleStyle(null, Typeface.BOLD)
                        it.setTitle(getString(R.string.give_gift_dialog_11))
                        it.setMessage(getString(if (gift.isPrimaryType()) R.string.give_gift_dialog_11_1 else R.string.give_gift_dialog_11_2))
                        it.setButtons(getString(if (gift.isPrimaryType()) R.string.give_gift_dialog_11_3 else R.string.give_gift_dialog_11_4),
                            getString(R.string.give_gift_dialog_03))
                        it.show()
                    }
                } else viewHelper.showToast(getString(R.string.gifts_send_num_max_error))
                return@launchInLifecycleOwnerScope
            }
            val combo = ComboGiftInfo()
            combo.target = giftSendParams
            combo.giftId = gift.id.toString()
            combo.giftName = gift.name
            combo.giftIcon = gift.getIcon()
            // Only the paid part is priced: the price times payCount, so 7 paid units cost 7 times
            // the price.
            combo.totalPrice = (gift.getPrice() * payCount).toLong()
            combo.giftType = gift.getTypeCode()
            combo.count = count
            combo.animType = gift.getAnimType().toString()
            combo.animHaveLight = gift.getAnimHaveLight().toString()
            combo.animVersion = gift.getAnimVersion().toString()
            combo.animDataUrl = gift.getAnimDataUrl()
            combo.displayType = gift.getDisplayType()
            combo.growthFundRequired = gift.getGrowthFundRequired()
            // Validation comes before any local change, so a rejected send alters no counts or
            // balances.
            if (!combo.target.let { it.roomId >= 0 && it.userId.isNotEmpty() && it.userName.isNotEmpty() && it.sendUserId.isNotEmpty() } ||
                combo.giftId.isEmpty() || combo.giftName.isEmpty() || combo.count <= 0) return@launchInLifecycleOwnerScope
            if (gift.isFree) {
                // For free gifts the full count comes off the remaining count; no totals are
                // queued for them.
                gift.setRemain(gift.getRemain() - count)
                giftAdapter.notifyItemChanged(selectedIndex, "payload_remain")
            } else {
                // Each detail with counts left is spent in turn. For example, details [2,5] with
                // count 4: the first drops to 0 with 2 still to spend, and the second becomes 3,
                // so the result is [0,3].
                gift.getBurstGift()?.getGiftDetail()?.let { details ->
                    var remaining = count
                    // spends the remaining free counts detail by detail
                    for (detail in details.filter { it.getRemainCount() > 0 }) {
                        if (remaining < detail.getRemainCount()) {
                            detail.setRemainCount(detail.getRemainCount() - remaining)
                            break
                        }
                        remaining -= detail.getRemainCount()
                        detail.setRemainCount(0)
                    }
                }
                val freeLeft = gift.getBurstGift()?.sumDetailCount() ?: 0
                // Nothing is refreshed when the remaining count already matches the free counts
                // left.
                if (gift.getRemain() != freeLeft) {
                    gift.setRemain(freeLeft)
                    var removed = false
                    if (freeLeft <= 0) {
                        // A gift whose free counts are used up is removed only while its burst has
                        // not ended. Its burst data is cleared either way.
                        if (!gift.isBurstGiftEnded()) {
                            synchronized(giftAdapterData) {
                                with(giftAdapterData.iterator()) {
                                    while (hasNext()) {
                                        if (next().id == gift.id) {
                                            remove()
                                            removed = true
                                        }
                                    }
                                }
                            }
                        }
                        gift.setBurstGift(null)
                    }
                    // Removing an item shifts positions, so the selection is cleared and a full
                    // refresh is needed; otherwise only the remaining-count payload of the selected
                    // item is updated.
                    if (removed) {
                        selectedIndex = -1
                        giftAdapter.selectedPosition = -1
                        giftAdapter.notifyDataSetChanged()
                    } else giftAdapter.notifyItemChanged(selectedIndex, "payload_remain")
                }
                // Type 1 prices go to the first total, which is subtracted from diamondBalance;
                // type 2 prices go to the second, which is subtracted from coinBalance.
                GiftViewModel.statsLock.addTotals(
                    if (combo.giftType == 1) combo.totalPrice else 0L,
                    if (combo.giftType == 2) combo.totalPrice else 0L)
                // Passing the current value of the type just spent rebuilds its text with the new
                // totals subtracted; the other value is null and stays unchanged.
                updateBalances(
                    if (gift.isPrimaryType()) diamondBalance else null,
                    if (gift.isPrimaryType()) null else coinBalance)
            }
            getPresenter3().sendGift(combo)
            // Only a send that costs something shows the floating price.
            if (combo.totalPrice > 0L) {
                val root = viewHelper.getItemView() as? ViewGroup
                if (root != null) {
                    val payView = payViewHolder.acquire()
                    payView.setListener(this@GiftDialog)
                    payView.setType(gift.getTypeCode())
                    payView.setPrice("-" + combo.totalPrice)
                    // A pooled view may still be attached, so it is added only when it has no
                    // parent.
                    if (payView.parent == null) root.addView(payView)
                    payView.payAnimator?.start()
                }
            }
            if (gift.hasAnimData()) {
                // The child coroutine lets the animation download start without holding up the
                // rest of this send.
                launch {
                    GiftManager.instance.startDownload(gift.id, gift.getAnimDataUrl(), 0)
                }
            }
            // Queues a balance refresh so the displayed amounts match the latest totals.
            ensureJobLaunched()
        }
    }

    /**
     * Both panels move together by panelOffset, which is -95 dp, over 250 ms.
     */
    fun toggleCustomKeypad(show: Boolean) {
        val listOffset = Utils.dpToPx(context, -55f)
        val panelOffset = Utils.dpToPx(context, -95f)
        val setLayoutVisible: (Animator) -> Unit = {
            viewHelper.setVisible(R.id.dialog_gift_num_custom_layout, show)
        }
        val focusInput: (Animator) -> Unit = {
            if (show) giftCustomNum.requestFocus()
        }
        val onEnd: (Animator) -> Unit
        val onStart: (Animator) -> Unit
        val from: Float
        val to: Float
        // For example, at a density of 2, listOffset is -110 px and panelOffset is -190 px, so the
        // listener gets 80 px when showing and -80 px when hiding.
        var offset = listOffset - panelOffset
        // the keypad layout is shown before sliding in and hidden after sliding out
        if (show) {
            from = 0f
            to = panelOffset.toFloat()
            onEnd = focusInput
            onStart = setLayoutVisible
        } else {
            from = panelOffset.toFloat()
            to = 0f
            offset *= -1
            onEnd = setLayoutVisible
            onStart = focusInput
        }
        val animatorSet = AnimatorSet()
        animatorSet.duration = 250L
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(numPanel, "translationY", from, to),
            ObjectAnimator.ofFloat(sendPanel, "translationY", from, to))
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd(animation)
            }

            override fun onAnimationStart(animation: Animator) {
                onStart(animation)
            }
        })
        animatorSet.start()
        offsetListener?.onOffset(offset)
    }

    // amounts from 100000 on are shown in units of ten thousand
    fun formatCount(count: Long) = if (100_000 <= count) "${count / 10_000}w" else count.toString()

    /**
     * The gift panel's reload on a room command (ObserverAdapter kind 1): the gift list is loaded
     * again for the room, as when the dialog opens; the command itself is only logged.
     */
    fun refreshGiftPanel(command: Int?) {
        getPresenter3().setPageNumber(roomType)
    }

    /**
     * A null or negative argument leaves that balance alone. The stored value is raw, while the
     * text has queued totals taken off; for example, 500 with 120 queued shows "380".
     */
    fun updateBalances(diamond: Long?, coin: Long?) {
        val toBeExpended = GiftViewModel.statsLock.totals
        if (diamond != null && 0L <= diamond) {
            diamondBalance = diamond
            val text = formatCount(diamond - toBeExpended.mObj1)
            viewHelper.setText(R.id.dialog_gift_diamond, text)
        }
        if (coin != null && 0L <= coin) {
            coinBalance = coin
            val text = formatCount(coin - toBeExpended.mObj2)
            viewHelper.setText(R.id.dialog_gift_coin, text)
        }
    }

    /**
     * Returns at once when both lists are null. Otherwise it runs on IO after the pending job and
     * stops mid-loop on cancellation, leaving gifts already visited updated. Matching counts set a
     * gift's remaining count. A burst with free counts is attached; one with none that is ready is
     * detached; one with none that is not ready has its gift removed.
     */
    fun updateFreeGifts(burstGifts: List<BurstGift>?, prefix: String?, details: List<GiftCount>?) {
        if (details == null && burstGifts == null) return
        launchInLifecycleOwnerScope(Dispatchers.IO) {
            awaitPendingJob()
            giftAdapter.prefix = prefix
            synchronized(giftAdapterData) {
                with(giftAdapterData.iterator()) {
                    while (hasNext()) {
                        val gift = next()
                        if (!isActive) {
                            return@launchInLifecycleOwnerScope
                        }
                        details?.forEach {
                            if (gift.id == it.getId()) {
                                gift.setRemain(it.getCount() ?: 0)
                            }
                        }
                        burstGifts?.forEach {
                            if (gift.id == it.getGiftId()) {
                                val freeCount = it.sumDetailCount()
                                if (freeCount > 0) {
                                    gift.setBurstGift(it)
                                    gift.setRemain(freeCount)
                                } else if (it.isStateReady) {
                                    gift.setBurstGift(null)
                                    gift.setRemain(freeCount)
                                } else remove()
                            }
                        }
                    }
                }
            }
            // Adapter notifications must run on the main thread, so the refresh is posted there.
            launch(Dispatchers.Main) {
                giftAdapter.notifyDataSetChanged()
            }
            ensureJobLaunched()
            // The burst gifts' free counts run out while the dialog is open (ExpiredGiftsCoroutine).
            if (expiryJob?.isActive != true) expiryJob = launchInLifecycleOwnerScope { ExpiredGiftsCoroutine(this@GiftDialog).execute(this) }
        }
    }

    /**
     * Saves the count to prefs and shows the custom label only when the count is positive.
     */
    fun setCustomCount(count: Int) {
        customGiftCount = count
        GamePrefs.putInt2("KURO_GIFT_COUNT_CUSTOM", count)
        viewHelper.setText(R.id.dialog_gift_num_custom, customGiftCount.toString())
        viewHelper.setVisible(R.id.dialog_gift_num_custom, customGiftCount > 0)
    }

    override fun onClick(view: View?) {
        // Category tab buttons carry their CategoryInfo as a tag, and the list scrolls to that
        // category's first gift.
        if (view is GiftRadioButton) {
            val category = view.tag as? CategoryInfo
            if (category != null) {
                RecyclerScroller.scrollToPosition(giftRecyclerView, category.getIndex(), -1, 20f)
            }
            return
        }
        when (view?.id) {
            R.id.dialog_gift_charge -> {
                GrowthFundPresenter.disableSecretFlag()
                AppConfig.getUserId()
                if (context != null) {
                    NoticeManager.openStoreFromFragment(this)
                }
            }
            R.id.dialog_gift_custom -> {
                // The keypad opens only once the send button is selected, that is once a gift and
                // count are chosen.
                if (!checkSendReady()) return
                toggleCustomKeypad(true)
            }
            R.id.dialog_gift_send, R.id.dialog_gift_send_custom -> {
                if (!checkSendReady()) return
                // A custom send saves the typed count, checks the custom button and makes it the
                // default count before sending.
                if (view?.id == R.id.dialog_gift_send_custom) {
                    val customCount = giftCustomNum.editableText?.toString().toIntOrZero()
                    if (customCount <= 0) return
                    setCustomCount(customCount)
                    countGroup.check(R.id.dialog_gift_num_custom)
                    lastSendCount = customCount
                }
                sendGift(lastSendCount)
            }
            R.id.dialog_gift_top_blank -> dismissKeypadOrClose(true)
        }
    }

    override fun onDestroyView() {
        // onClose runs first; then the popup and the pool are cleared.
        onClose?.invoke()
        tipPopup?.dismiss()
        tipPopup = null
        payViewHolder.clear()
        var released = false
        HeroCommonManager.sessionCache?.also {
            (it.liveData as? LiveData<*>)?.removeObservers(this)
            released = it.release() == true
        }
        if (released) HeroCommonManager.sessionCache = null
        GlobalScope.launch(Dispatchers.IO) {
            // Download flags are cleared on IO while holding the list lock, so no other loop
            // changes the list at the same time.
            synchronized(giftAdapterData) {
                for (gift in giftAdapterData) {
                    if (gift.hasAnimData()) GiftManager.instance.clearDownloadFlag(gift.id)
                }
            }
        }
        super.onDestroyView()
    }

    override fun onKey(keyCode: Int) {
        // Back closes only the keypad and leaves the dialog open; DEL removes one character before
        // the cursor.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toggleCustomKeypad(false)
            return
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            inputConnection.deleteSurroundingText(1, 0)
            return
        }
        // These are Android's KEYCODE_0 to KEYCODE_9, mapped to their digits; any other key is
        // ignored.
        val digit = when (keyCode) {
            7 -> "0"
            8 -> "1"
            9 -> "2"
            10 -> "3"
            11 -> "4"
            12 -> "5"
            13 -> "6"
            14 -> "7"
            15 -> "8"
            16 -> "9"
            else -> null
        }
        if (digit != null) inputConnection.commitText(digit, 1)
    }

    /**
     * The preview popup is dropped, so the next preview builds a new one.
     */
    override fun onSelectionCleared() {
        tipPopup?.dismiss()
        tipPopup = null
    }

    override fun getWindowAnimations() = R.style.live_room_bottom_anim_style

    /**
     * Full width, full height and bottom gravity make the dialog fill the screen from the bottom
     * up.
     */
    override fun getWidthFraction() = 1f

    override fun getDimAmount() = -1f

    override fun getGravity() = Gravity.BOTTOM

    override fun getHeightSpec() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getLayoutResId() = R.layout.kr_dialog_gift

    /**
     * pendingJob stays set after its job finishes until awaitPendingJob clears it, so until then
     * this call launches nothing.
     */
    private fun ensureJobLaunched() {
        synchronized(this) {
            if (pendingJob == null) {
                pendingJob = launchInLifecycleOwnerScope {
                    updateBalances(diamondBalance, coinBalance)
                }
            }
        }
    }

    /**
     * Gets the pixel shift from toggleCustomKeypad, positive when the keypad shows.
     */
    interface OffsetListener {
        fun onOffset(offset: Int)
    }

    companion object {

        const val DFG = 0
    }
}
