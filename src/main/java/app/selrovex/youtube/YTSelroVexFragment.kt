/*
 * Shows the SelroVex rows and lets the user add, rename, delete and open them. The config that
 * limits and labels these actions comes from the presenter's playlist live data. The rows live in
 * an adapter that is built on first use. Clicking the local row opens a name dialog whose text
 * goes to the presenter as a search keyword. Clicking any other row opens JalsaRaActivity with all
 * rows and the config, and saveSongs reports the presenter's save result and raises the saved
 * lists' counts.
 */
package app.selrovex.youtube

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.UiHelpers
import androidx.recyclerview.widget.RecyclerView
import app.audio3.Toaster
import app.decoration.DividerDecoration
import app.dialog2.InputTextDialog
import app.dialog2.TextChangeListener
import app.live.room.PageObserver2
import app.live.room.RoomEventObserver
import app.ui.DialogHelper
import app.widget.IntentLauncher
import com.daldatia.base.BaseMvpFragment
import com.daldatia.base.MvpInterface
import com.daldatia.base.RxMessage
import com.daldatia.page.live.selrovex.youtube.ytImport.YTSelroVexInterface
import com.daldatia.page.live.selrovex.youtube.jalsaRa.JalsaRaActivity
import com.lorvevo.app.kge.R
import java.io.Serializable

@SuppressLint("NotifyDataSetChanged")
class YTSelroVexFragment : BaseMvpFragment<YTSelroVexInterface.YTSelroVexPresenter>(),YTSelroVexInterface.YTSelroVexView,YouTubeSelroVexAdapter.ItemActionCallback {

    val viewModel: YTSelroVexInterface.YTSelroVexPresenter
        get() = getPresenter2()

    /**
     * The first access also finds the recycler view and attaches the divider and this adapter, so
     * it must not run before the view exists; the !! throws if the layout has no recyclerview.
     */
    val songAdapter : YouTubeSelroVexAdapter by lazy { YouTubeSelroVexAdapter(requireContext()).also { adt->
        adt.hostView = this
        adt.listener = this
        val rv = viewDelegate.findViewById<View>(R.id.recyclerview)!! as RecyclerView
        rv.addItemDecoration(
            DividerDecoration(requireContext(), 1).apply {
            setSize(1)
        })
        rv.adapter = adt
    } }

    override fun getLayoutId(): Int = R.layout.fragment_youtube_song_book

    override fun getSoftInputMode(): Int = 16

    val activityLauncher = IntentLauncher(this)

    /**
     * Nothing happens while selroVexConfig is null, because both branches read it first.
     */
    override fun onItemClick(itemView : View, item: SelroVexItem, position: Int) {
        (item as SelroVexItem).apply {
            if (this is LocalSelroVexInfo){
                selroVexConfig?.let { cfg ->
                    if (songAdapter.itemCount - 1 < cfg.maxSongListNum){
                        showRenameDialog(true,null,0)
                    }else{
                        Toaster.showToast(requireContext(), R.string.app_k_room_youtube_005)
                    }
                }
            }else{
                val onResult: (Boolean, Intent?) -> Unit = { isSuccess, intent ->
                    if (isSuccess){
                        intent?.let {data->

                        }
                    }
                }
                // Only RESULT_OK counts as success when the result is passed to onResult.
                activityLauncher.launch(Intent(requireContext(), JalsaRaActivity::class.java).apply {
                    putExtra("selroVexId", id)
                    putExtra("teachUrl",selroVexConfig?.teachUrl)
                    putExtra("moveLimitCount",selroVexConfig?.moveLimitCount)
                    putExtra("moveLimitAlert",selroVexConfig?.moveLimitAlert)
                    // The adapter's items must be a Serializable list, or this cast throws.
                    putExtra("youTubeSelroVexList", songAdapter.items as Serializable)
                    putExtra("key_compere_youtube_list",arguments?.getIntegerArrayList("key_compere_youtube_list") )
                    // The live type is copied from this fragment's arguments, falling back to 0
                    // when there are none.
                    UiHelpers.putLiveType(this, arguments?.let { UiHelpers.getLiveType(it) } ?: 0)
                }, null) { onResult(it.resultCode == Activity.RESULT_OK, it.data) }
            }
        }
    }

     /**
      * With add true, item may be null and position is ignored; with add false, item must be
      * non-null because renameSong unwraps it.
      */
     fun showRenameDialog(add: Boolean, item: SelroVexItem?, position: Int){
        InputTextDialog().apply {
            title = this@YTSelroVexFragment.getString(R.string.app_k_room_youtube_004)
            inputAction = this@YTSelroVexFragment.getString(R.string.app_k_room_79)
            initialText = item?.name
            dismissOnSubmit = true
            inputCallback = TextChangeListener(submit@{ txt ->
                if (!txt.isNullOrEmpty() && txt != item?.name) {
                    if (add){
                        viewModel.setSearchKeyword(txt)
                        return@submit
                    }
                    viewModel.renameSong(position, item!!, txt)
                }
            }, null)
            showFromFragment(this@YTSelroVexFragment)
        }
    }

    override fun onContentViewCreated() {
        // If the input area, the EditText or either button is missing, nothing is wired.
        val inputLayout : ViewGroup? = findViewById2(android.R.id.inputArea)
        inputLayout?.let { wrapper->
            wrapper.findViewById<EditText>(android.R.id.input)?.let { editText ->
                val submit = wrapper.findViewById<View>(android.R.id.button1) ?: return@let
                val clearBtn = wrapper.findViewById<View>(android.R.id.button2) ?: return@let
                clearBtn.setOnClickListener { editText.setText("") }
                editText.addTextChangedListener(InputEmptyWatcher(submit, clearBtn))
                // Submit starts disabled; InputEmptyWatcher enables it only once text is entered.
                // The typed link is saved into the lists picked in the import dialog.
                submit.isEnabled = false; submit.setOnClickListener(SubmitImportClickListener(editText, this))
            }
        }
    }

    /**
     * Saves the typed link (the key) into the lists picked in the import dialog; on success the
     * input clears and each list's count grows by the videos saved.
     */
    suspend fun saveSongs(selroVexId: String, songs: List<SelroVexItem>, editText: EditText) {
        // collect suspends until the presenter's flow completes, and each emitted response updates
        // the UI.
        viewModel.saveSongs(selroVexId,songs).collect { saveResponse->
            if (saveResponse.isSuccess()){
                showSongList(RxMessage.of(1, saveResponse.message))
                val number = saveResponse.videoNumber
                editText.text.clear()
                for (song in songs){
                    // Every passed song gets the same increment; for example, num 3 plus
                    // videoNumber 2 gives 5.
                    val num = (song.num) + number
                    song.num = num
                }
                // The counts were changed on the item objects without naming rows, so the whole
                // list is redrawn.
                songAdapter.notifyDataSetChanged()
            }else{
                showSongList(RxMessage.of(0, saveResponse.message))
            }
        }
    }

    /**
     * The live data is read on each access, so this stays null until the playlist has loaded.
     */
    val selroVexConfig : SelroVexList? get() = viewModel.getPlaylistLiveData().value



    /**
     * The confirm dialog takes its texts from the config, and its positive button hands the
     * position and item to updateSongItem.
     */
    override fun onDeleteItem(item: SelroVexItem,position: Int) {
        selroVexConfig?.let {
            DialogHelper.DialogBuilder(requireContext()).apply {
                message = it.delTitle
                forceTitle = true
                title = it.delContent
                setNegativeText(R.string.negative_text_0)
                setPositiveText(R.string.delete)
                positiveCallback = {viewModel.updateSongItem(position,item)  }
            }.build().show()
        }

    }

    override fun onEditItem(item: SelroVexItem, position: Int) {
        // Only swipe-enabled items can be renamed; others ignore the edit action.
        if (item.isSwipeEnabled)showRenameDialog(false,item,position)
    }
    class InputEmptyWatcher(private val submitButton: View,private val clearButton:View): TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Null or empty text disables submit and removes the clear button from layout with GONE.
         */
        override fun afterTextChanged(txt: Editable?) {
            val isEnable = txt != null && txt.isNotEmpty()
            submitButton.isEnabled = isEnable
            clearButton.visibility = if (isEnable) View.VISIBLE else View.GONE
        }
    }
    /**
     * Both observers are tied to this fragment's lifecycle, so updates stop when it is destroyed.
     */
    override fun onPresenterReady(viewModel: YTSelroVexInterface.YTSelroVexPresenter) {
        val model : YTSelroVexInterface.YTSelroVexPresenter = viewModel
        model.getPlaylistLiveData().observe(this, RoomEventObserver(this, 2))
        model.getProgressLiveData().observe(this, PageObserver2(this, 2))
    }

    companion object {
        /** The Java click helpers read it only to load this class; no position uses it. */
        const val DEFAULT_POSITION = 0
    }
}
