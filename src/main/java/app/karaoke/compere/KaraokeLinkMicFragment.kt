/*
 * Runs the karaoke room page for two kinds of user: the compere, chosen by flag 512 on the current
 * song, and a link-mic user, and most methods branch on that choice. Room state comes from
 * LiveRoomFacade and the activity's RoomViewModel, while mic and effect values go through
 * getPresenter2(). buildSettingsMenu keeps its dialog in tagSetFragment so that toggleMicrophone
 * and onIntValueChanged can push values back into it. stopPlayback clears canPlay, which
 * finishOnBack reads later. initPopupRes switches the page between YouTube and
 * background-accompaniment modes, along with their buttons, child fragment and one-time tips.
 */
package app.karaoke.compere

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.UiHelpers
import app.audio3.AppConfig
import app.audio3.DeviceProperty
import app.audio3.SwissUtil
import app.audio3.Toaster
import app.audio3.Utils
import app.audio3.launchInLifecycleOwnerScope
import app.bubble.CallbackAdapter
import app.home.recommend.ListUpdateObserver
import app.dialog.SettingsDialog
import app.dialog2.BaseDialogFragment2
import app.dialog2.TopSelectorPageDialog
import app.karaoke.accompaniment.BackgroundAccompanimentFragment
import app.karaoke.accompaniment.BackgroundAccompanimentManager
import app.karaoke.youtube.YouTubeFragment
import app.live.LinkMicSettingDialog
import app.live.MicrophoneSettingDialog
import app.live.room.ISeatsController
import app.live.room.RoomVisibilityObserver
import app.live.room2.RoomControl.RoomControlHelper
import app.live.room2.RoomRole
import app.live.room3.LiveRoomFacade
import app.live.room3.LmManagerImpl
import app.live.room3.RoomEventType
import app.live.room3.SeatRoster
import app.karaoke.TokenVerifyCallback
import app.ui.IndicatorView
import com.daldatia.base.ActivityUtils
import com.daldatia.page.kuro.karaoke.common.LyricScoreState
import com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeFragment
import com.daldatia.page.live.room.RoomViewModel
import com.daldatia.page.live.room.karaoke.compere.KaraokeInterface
import com.daldatia.page.live.room.karaoke.compere.KaraokeViewModel
import com.lorvevo.app.kge.R
import kotlinx.coroutines.Job

class KaraokeLinkMicFragment : KaraokeInterface.CompereKaraokePresenter(){

    override fun getLayoutId(): Int {
       return R.layout.layout_karaoke_room_visitor
    }


    companion object {
        const val ZERO_VALUE = 0
    }


    /**
     * Created from the hosting activity the first time it is read, then cached; the !! assertion
     * throws if that call returns null.
     */
    val roomViewModel: RoomViewModel by lazy {
        ActivityUtils.createViewModel(activity,RoomViewModel::class.java)!! as RoomViewModel
    }

    /**
     * Only link-mic users pass this to isSeatAvailable in toggleMicrophone; the compere passes
     * null instead.
     */
    var seatIndex: Int = 0

    // The current song marks compere mode with flag 512
    val isCompere: Boolean by lazy {
        // Because the value is lazy, it is fixed the first time it is read; a null songParams
        // gives false, which means link-mic behaviour.
        songParams?.let { Utils.hasFlags(it.mFlag, 512) } == true
    }

    /**
     * Looked up when first used, so it must not be read before the view exists; a missing or
     * non-CheckBox view throws.
     */
    private val seatControllerCheckBox by lazy {
        viewDelegate.findViewById<View>(R.id.seat_controller)!! as CheckBox
    }

    /**
     * Cancelled and cleared only by releaseLoading, which finishOnBack calls for link-mic users.
     */
    var loadingJob : Job? = null

    override fun getMessageResId(): Int {
        // A link-mic user always gets lm_03; a compere gets app_k_room_24 when the user count is 0
        // or no LmManagerImpl settings exist, and lm_02 otherwise. For example, a compere with 3
        // users gets lm_02.
        return if(!isCompere) R.string.app_k_room_lm_03 else if(((LiveRoomFacade.INSTANCE.getRoomSettings() as LmManagerImpl?)?.getUserCount() ?: 0)==0) R.string.app_k_room_24 else R.string.app_k_room_lm_02
    }

    override fun getRole(): RoomRole {
        // HOST maps to COMPERE and LM maps to LM; any other seat role, or no settings at all,
        // gives NONE.
        return when((LiveRoomFacade.INSTANCE.getRoomSettings() as LmManagerImpl?)?.getRole(getUserId())){
            SeatRoster.SeatRole.HOST-> RoomRole.COMPERE
            SeatRoster.SeatRole.LM-> RoomRole.LM
            else-> RoomRole.NONE
        }
    }

    @JvmField
    var tagSetFragment: SettingsDialog? = null
    /**
     * Starts as true and is cleared by stopPlayback; finishOnBack uses it to choose between
     * switching the song and stopping or quitting.
     */
    private var canPlay = true

    fun getUserId(): String {
        return AppConfig.getUserId()
    }

    override fun stopPlayback() {
        // canPlay is cleared before the presenter resets, so a later back press takes the stopSong
        // or quitRoom branch.
        setPlayEnabled(false)
        getPresenter2().reset()
    }

    /**
     * Does nothing when detached. Otherwise it shows the error, re-enters the room if the room UI
     * is specifying or else switches the song, and then resets the room UI in either case.
     */
    override fun showToast(error: String?) {
        val context = context
        val room = roomViewModel
        val model = getPresenter2()
        if(context != null){
            Toaster.showError(context, error)
            if(LiveRoomFacade.INSTANCE.getRoomUi()?.isSpecifying() == true){
                room.subscribeCompletable(room.getModel().enterRoom())
            }else{
                model.onSwitchSong()
            }
            LiveRoomFacade.INSTANCE.getRoomUi()?.reset()
        }
    }

    override fun onPresenterReady(viewModel: KaraokeInterface.ViewModel) {
        super.onPresenterReady(viewModel)
        // Song-change events are tied to this fragment's lifecycle.
        LiveRoomFacade.INSTANCE.observeLive(RoomEventType.RoomSongChange,this, ListUpdateObserver(this, viewModel, 1))
        // The mic volume observer is registered only when the presenter can pause, which is the
        // same condition under which the settings menu hides its effect 1 slider.
        if(getPresenter2().canPause()){
            SwissUtil.observeProperty(DeviceProperty.MicVolume,this, RoomVisibilityObserver(viewModel, this, 1) as Observer<Any>)
        }
    }

    override fun onContentViewCreated() {
        val requestModeView = viewDelegate.findViewById<View>(R.id.btn_request_mode)
        if(requestModeView != null){
            // The top margin is applied once RoomControlHelper supplies a height, which keeps the
            // mode button below that offset.
            RoomControlHelper.postWithHeight(this, requestModeView){ topMargin ->
                val params = requestModeView.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = topMargin
                requestModeView.layoutParams = params
            }
        }
        // The room view model must be attached before super.onContentViewCreated runs, since the
        // base setup may use it.
        (getPresenter2() as KaraokeViewModel).setRoom(roomViewModel)
        super.onContentViewCreated()
        // Both request buttons are sent to onClick, which opens LinkMicSettingDialog.
        viewDelegate.setOnClickListener(R.id.btn_request, this)
        viewDelegate.setOnClickListener(R.id.btn_request_youtube,this)
        // The compere gets the request button, while a link-mic user has the whole item view made
        // visible.
        if(isCompere){
            setViewVisible(R.id.btn_request, true)
        }else{
            viewDelegate.getItemView()?.visibility = View.VISIBLE
        }
        // The box only forwards its state to the activity's seat controller.
        seatControllerCheckBox.setOnCheckedChangeListener { _, isChecked -> setSeatControllerVisible(isChecked) }
    }


    override fun buildSettingsMenu():BaseDialogFragment2{
        val dialog = SettingsDialog()
        val tagValueFormatter = KaraokeFragment.TagValueFormatter()
        // The effect 0 slider is left out in YouTube request mode.
        if(LiveRoomFacade.INSTANCE.getRoomSettings()?.getRequestType() != SeatRoster.MicRequestType.YOUTUBE){
            dialog.addSetting("tag_set_01", getPresenter2().getEffectCurrent(0), getPresenter2().getEffectMax(0), getPresenter2().getEffectMin(0), 1, 256, tagValueFormatter)
        }
        // As in the base menu, the mic volume bar shows only while the presenter cannot pause.
        dialog.addSetting("tag_set_02", getPresenter2().getEffectCurrent(1), getPresenter2().getEffectMax(1), getPresenter2().getEffectMin(1), 1, 256, tagValueFormatter, !getPresenter2().canPause())
        // Changes to this switch reach onBooleanChanged, which toggles the mic whatever the new
        // value is.
        dialog.addWithValue("tag_set_15", getPresenter2().getEffectCurrent(10))
        if(getPresenter2().canPause()){
            dialog.addSetting("tag_set_09", visible = isCompere)
            dialog.addSetting("tag_set_10", getPresenter2().getEffectCurrent(6), getPresenter2().getEffectMax(6), getPresenter2().getEffectMin(6), 1, 256, tagValueFormatter)
            // Extra listeners are bound only in the pausable branch.
            bindSettingsListeners(dialog)
        }else{
            dialog.addSetting("tag_set_03", getPresenter2().getEffectCurrent(2), getPresenter2().getEffectMax(2), getPresenter2().getEffectMin(2), 1, 256, tagValueFormatter)
            dialog.addWithValue("tag_set_06", getPresenter2().getEffectCurrent(5))
        }
        // Setting this fragment as the listener is what routes slider and switch changes to
        // onIntValueChanged and onBooleanChanged.
        dialog.listener = this
        dialog.flags = UiHelpers.liveTypes.build(0, false, true, true, false, true)
        tagSetFragment = dialog
        dialog.dismissListener = CallbackAdapter(this,3)
        return dialog
    }

    override fun finishOnBack(): Boolean {
        // The compere switches the song while playback is allowed and stops it otherwise. A
        // link-mic user quits the room only once playback is disabled, but always sends LmStop and
        // drops any loading job. Back is always consumed.
        if(isCompere){
            if(canPlay){
                getPresenter2().onSwitchSong()
            }else{
                roomViewModel.stopSong()
            }
        } else{
            if(!canPlay) {
                roomViewModel.quitRoom(getUserId())
            }
            // Uses the RoomEventType from app.live.room, not the room3 type imported above.
            roomViewModel.onKaraokeEvent(app.live.room.RoomEventType.LmStop, null)
            releaseLoading()
        }
        return true
    }

    override fun reloadData() {
        launchInLifecycleOwnerScope {
            if(isCompere){
                // The compere locks the seat straight away, with no reload.
                getPresenter2().setSeatLocked(true)
            }else{
                // The link-mic user's song loads again (score task, the presenter's loadSong); its
                // ready callback (showNextLine) locks the seat, which ends open()'s wait.
                restartRecording(false)
            }
        }
    }

    // The song is ready (the kuro page's showNextLine, which the other room pages also turn into
    // the room's song config): the compere sends the config, a link-mic user's turn starts.
    override fun showNextLine(manager: LyricScoreState) {
        if(isCompere){
            val room = roomViewModel
            // The compere publishes songParams as the room config, through the room view model's
            // completable subscription.
            room.subscribeCompletable(room.getModel().applyRoomConfig(songParams))
        }
        else{
            getPresenter2().setSeatLocked(true)
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            // Both buttons open the same dialog. A mode change calls updateSeat with the room's
            // current song count and the new mode, and super.onClick still runs for every click.
            R.id.btn_request,R.id.btn_request_youtube->
                LinkMicSettingDialog().apply {
                    onLmModeChanged = {this@KaraokeLinkMicFragment.getPresenter2().updateSeat(LiveRoomFacade.INSTANCE.getSongCount(), it)}
                    showFromFragment(this@KaraokeLinkMicFragment)
                }
        }
        super.onClick(v)
    }

    /**
     * The room's answer to this user's seat request (LmEventCollectJob, after the earphone prompt):
     * accepted, the turn starts as a chosen song's does (the seat locked, which ends open()'s wait);
     * refused, the wait ends without one.
     */
    fun applyLinkMicMode(accepted: Boolean) {
        getPresenter2().setSeatLocked(accepted)
    }

    fun releaseLoading() {
        // The job is set to null after it is cancelled, so later calls do nothing.
        loadingJob?.cancel()
        loadingJob = null
    }

    /**
     * 切换话筒
     */
    fun toggleMicrophone() {
        // A true result shows the "off" tip and a false result shows the "on" tip.
        val isMicOff = getPresenter2().isSeatAvailable(if(isCompere) null else seatIndex)
        Toaster.showToast(requireContext(), if(isMicOff) R.string.microphone_off_tips else R.string.microphone_on_tips)
        // Microphone is on but its volume is 0: raise it to 50
        if(getPresenter2().isLocked && getPresenter2().firstSeat == 0){
            if(isCompere){
                // The compere's path sets the open dialog's slider and then goes through
                // onIntValueChanged, so the base handling applies the 50; since 50 is not 0, the
                // mute rule there does not fire again. A link-mic user has effect 1 set directly.
                tagSetFragment?.setValue("tag_set_02", 50)
                onIntValueChanged(50, "tag_set_02")
            }else{
                getPresenter2().setEffect(1, 50)
            }
        }
    }

    override fun onBooleanChanged(checked: Boolean, tag: Any?) {
        // Only tag_set_15 is handled here; every other tag goes to the base class.
        if(tag == "tag_set_15"){
            toggleMicrophone()
        }else{
            super.onBooleanChanged(checked, tag)
        }
    }

    override fun onIntValueChanged(progress: Int, tag: Any?) {
        // The base class applies the value first. Then, if the volume slider reaches 0 while the
        // presenter is locked, the compere's mic switch is set to 0 and a link-mic user's mic is
        // toggled.
        super.onIntValueChanged(progress, tag)
        if(tag == "tag_set_02" && progress == 0 && getPresenter2().isLocked){
            if(isCompere){
                tagSetFragment?.setValue("tag_set_15", 0)
            }else{
                toggleMicrophone()
            }
        }

    }


    fun whichOut(): Int {
        // Returns 2 for the compere and 1 for anyone else.
        return if(isCompere) 2 else 1
    }

    fun onExit() {
        // A link-mic user holding the LM role quits the room and returns early; the compere and
        // any other user stop the song instead.
        if(!isCompere){
            val role = (LiveRoomFacade.INSTANCE.getRoomSettings() as LmManagerImpl?)?.getRole(getUserId())
            if(SeatRoster.SeatRole.LM == role){
                roomViewModel.quitRoom(getUserId())
                return
            }
        }
        roomViewModel.stopSong()
    }

    override fun showMoreMenu() {
        // The more menu is offered to the compere only.
        if(isCompere){
            super.showMoreMenu()
        }
    }

    override fun setMicEnabled(show: Boolean) {
        if(isCompere){
            // In YouTube request mode, the compere gets onSettingsRequested and no dialog from
            // this method.
            if(LiveRoomFacade.INSTANCE.getRoomSettings()?.getRequestType() == SeatRoster.MicRequestType.YOUTUBE){
                onSettingsRequested()
                return
            }
        }
        if(isCompere){
            val pageDialog = TopSelectorPageDialog()
            pageDialog.backgroundRes = R.drawable.kr_tiaoyin_bg
            val settingsFragment = buildSettingsMenu()
            (settingsFragment as SettingsDialog).apply {
                isEmbedded = true
                iconHidden = true
            }
            pageDialog.addPage(settingsFragment, getString(R.string.compere_07))
            pageDialog.addPage(BackgroundAccompanimentFragment(), getString(R.string.compere_08))
            pageDialog.dismissListener = TokenVerifyCallback(this)
            pageDialog.show(childFragmentManager, SettingsDialog::class.java.name)
        }else if(show){
            MicrophoneSettingDialog().apply {
                // The dialog is seeded from effects 1 and 2 and from the presenter's seat-count
                // flow.
                swissMode = this@KaraokeLinkMicFragment.getPresenter2().canPause()
                volumeLevel = this@KaraokeLinkMicFragment.getPresenter2().getEffectCurrent(1)
                reverbLevel = this@KaraokeLinkMicFragment.getPresenter2().getEffectCurrent(2)
                volumeFlow = this@KaraokeLinkMicFragment.getPresenter2().seatCountFlow()
                // Slider changes are passed to onIntValueChanged, so the volume-to-zero mute rule
                // applies here too.
                onProgressChanged = { tag: Any, progress: Int -> this@KaraokeLinkMicFragment.onIntValueChanged(progress, tag) }
                showFromFragment(this@KaraokeLinkMicFragment)
            }
        }else{
            toggleMicrophone()
        }
    }


    override fun showError(error: String?) {
        // The compere takes the showToast path. A link-mic user leaves the room, sees the error,
        // and gets the seat unlocked, which ends open()'s wait without a turn.
        if(isCompere){
            showToast(error)
        }else{
            roomViewModel.quitRoom(getUserId())
            Toaster.showError(requireContext(), error)
            getPresenter2().setSeatLocked(false)
        }
    }


    fun setPlayEnabled(canPlay: Boolean){
        this.canPlay = canPlay
    }

    fun setSeatControllerVisible(isVisible: Boolean){
        (activity as? ISeatsController)?.setSeatControllerVisible(isVisible)
    }


    fun initPopupRes(mode: SeatRoster.MicRequestType) {
        // The when covers all three request types, so each one gets its label.
        viewDelegate.setTextResource(R.id.btn_request_mode, when(mode){
            SeatRoster.MicRequestType.REQUEST-> R.string.link_mic_apply_mode
            SeatRoster.MicRequestType.FREE-> R.string.link_mic_free_mode
            SeatRoster.MicRequestType.YOUTUBE-> R.string.link_mic_film_mode
        })
        val condition = SeatRoster.MicRequestType.YOUTUBE == mode
        if(condition){
            //隐藏bgm界面,显示Youtube界面
            val tag = YouTubeFragment::class.simpleName
            // Each child fragment is added only once per tag, so repeated calls in the same mode
            // add nothing new.
            if(childFragmentManager.findFragmentByTag(tag) == null){
                childFragmentManager.beginTransaction().apply {
                    add(R.id.container_view,YouTubeFragment(isCompere),tag)
                    setCustomAnimations(R.anim.anim_alpha_in,0)
                    // commitAllowingStateLoss lets this run after the state has been saved, at the
                    // risk of the transaction being lost on restore.
                    commitAllowingStateLoss()
                }
            }
            // YouTube mode stops the background accompaniment, and the other modes start it
            // unpaused.
            BackgroundAccompanimentManager.stop()
        }else{
            //隐藏Youtube界面,显示bgm界面
            val tag = BackgroundAccompanimentFragment::class.simpleName
            if(childFragmentManager.findFragmentByTag(tag) == null){
                childFragmentManager.beginTransaction().apply {
                    add(R.id.container_view,BackgroundAccompanimentFragment(),tag)
                    setCustomAnimations(R.anim.anim_alpha_in,0)
                    commitAllowingStateLoss()
                }
            }
            BackgroundAccompanimentManager.play(isPause = false)
        }
        // The seat-controller box shows only in YouTube mode, and hiding it also unchecks it. For
        // example, going from YouTube with the box checked to FREE makes it INVISIBLE and
        // unchecked, so the controller is hidden.
        seatControllerCheckBox.setVisibility(if(condition) View.VISIBLE else View.INVISIBLE)
        if(seatControllerCheckBox.getVisibility() == View.INVISIBLE){
            seatControllerCheckBox.setChecked(false)
        }
        setSeatControllerVisible(seatControllerCheckBox.visibility == View.VISIBLE && seatControllerCheckBox.isChecked)
        // Each tip is shown once; its flag is stored after showing
        if(condition && !IndicatorView.isIndicatorFlagSet(4096)){
            val root = viewDelegate.getItemView()
            val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                bottomToTop = R.id.seat_controller
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                rightMargin = Utils.dpToPx(requireContext(), 11F)
                bottomMargin = Utils.dpToPx(requireContext(), 5F)
            }
            // The flag is stored only when the attach returns true, so a failed attach is tried
            // again on the next call.
            if(IndicatorView.attachIndicatorWithRatio(root, R.string.app_k_room_lm_28, 3, 0, 0L, lp, null, 0.9F)){
                IndicatorView.setIndicator(4096)
            }
        }
        if(isCompere){
            // The compere sees exactly one of the two request buttons, according to the mode.
            setViewVisible(R.id.btn_request,!condition)
            setViewVisible(R.id.btn_request_youtube,condition)
            if(condition){
                /**
                 * YouTube
                 */
                if(!IndicatorView.isIndicatorFlagSet(2048)){
                    val root = viewDelegate.getItemView()
                    val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                        topToBottom = R.id.btn_request_youtube
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        rightMargin = Utils.dpToPx(requireContext(), 27F)
                        topMargin = Utils.dpToPx(requireContext(), 5F)
                    }
                    // This follows the same once-only rule under flag 2048, with the tip placed
                    // below the YouTube button.
                    if(IndicatorView.attachIndicatorWithRatio(root, R.string.app_k_room_lm_27, 1, 0, 0L, lp, null, 0.75F)){
                        IndicatorView.setIndicator(2048)
                    }
                }
            }
            else{
                /**
                 * 申请
                 */
                if(!IndicatorView.isIndicatorFlagSet(64)){
                    val root = viewDelegate.getItemView()
                    val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                        topToTop = R.id.btn_request
                        bottomToBottom = R.id.btn_request
                        startToEnd = R.id.btn_request
                        leftMargin = Utils.dpToPx(requireContext(), 5F)
                    }

                    // This follows the same once-only rule under flag 64, with the tip placed at
                    // the end of the request button.
                    if(IndicatorView.attachIndicator(root, R.string.app_k_room_lm_12, 0, 0, 0L, lp, null)){
                        IndicatorView.setIndicator(64)
                    }
                }
            }

        }
    }
}
