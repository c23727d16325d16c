/*
 * Shows one shared picture from a ShareRecord passed in the intent, with like and comment counts
 * and a like button. The record is read lazily and updated in place by the view model's thumbState
 * observer and by matching share broadcasts, and refreshStats redraws the labels from it after
 * each change. The comment label opens a comment screen for request 2015, and any returned text
 * goes to the view model's share call. The toolbar views are gathered lazily so that their
 * animations can be cancelled on destroy.
 */
package com.daldatia.page.picture

import adapter.BroadcastCallback
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import app.chorus.ShareRecord
import app.picture.preview.PreviewCallbacks
import broadcast.ShareBroadcastFilter
import com.daldatia.base.MvpActivity
import com.daldatia.page.shareinfo.ShareInfoActivity
import com.daldatia.widget.MTopBar
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.custom.PhotoView
import com.lorvevo.app.kge.me.activity.AlbumPictureCommentActivity

internal class PreviewActivity : MvpActivity<PreviewInterface.ViewModel>(), PreviewInterface.View2, View.OnClickListener, BroadcastCallback {
    /**
     * Read on first access; the cast throws if the extra is missing or is not a ShareRecord, so
     * the activity must be started with it.
     */
    val shareInfo: ShareRecord by lazy {
        intent.getSerializableExtra("share_info") as ShareRecord
    }
    /**
     * When true, tapping either count closes this screen instead of opening the share detail
     * again.
     */
    private val fromShareDetail by lazy { intent.getBooleanExtra("is_from_share_detail", false) }
    private val previewImage: PhotoView by lazy { findViewById<PhotoView>(R.id.picture_preview_iv1)!! }
    @JvmField
    val toolbarViews: Lazy<Set<View?>> = lazy {
        setOf<View?>(
            findPreviewView(R.id.picture_preview_v1),
            findPreviewView(R.id.picture_preview_tv1),
            findPreviewView(R.id.picture_preview_tv2),
            findPreviewView(R.id.picture_preview_tv3),
            findPreviewView(R.id.picture_preview_tv4),
            topBar as? View?
        )
    }
    /**
     * Becomes true on the first thumbState value and is not reset in this class.
     */
    @JvmField
    var isInitialized = false
    @JvmField
    var isHidden = false
    @JvmField
    val interpolator = lazy { LinearInterpolator() }

    override fun getBaseLayoutId() = R.layout.layout_mvp_base_2

    override fun onPresenterReady(viewModel: PreviewInterface.ViewModel) {
        // Each value replaces the record's like flag before the labels are redrawn.
        viewModel.thumbState.observe(this) { state ->
            isInitialized = true
            shareInfo.mIsZan = state
            refreshStats()
        }
        // The emitted value is ignored; a share result only triggers a redraw from the record.
        viewModel.shareMessage.observe(this) { refreshStats() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_preview)
        val bar = topBar
        bar.setLeftIconVisible(true)
        title = getString(R.string.picture_preview_01)
        bar.setListener(object : MTopBar.RightClickAdapter() {
            override fun onLeftClick(left: View) {
                finish()
            }
        })
        refreshStats()
        // Loads the record's image URL into the PhotoView with setSkipMemoryCache(true).
        imageHelper.run {
            urlPath = shareInfo.mImgUrl
            setSkipMemoryCache(true)
            into(previewImage)
        }

        viewDelegate.setOnClickListeners(this, R.id.picture_preview_tv1, R.id.picture_preview_tv2, R.id.picture_preview_tv3, R.id.picture_preview_tv4)
        // Taps on the image go to a PreviewCallbacks that holds this activity.
        previewImage.setOnViewTapListener(PreviewCallbacks(this))
        // Routes broadcasts matched by ShareBroadcastFilter to onBroadcast.
        attachDelegate(ShareBroadcastFilter(), this)
    }

    private fun findPreviewView(id: Int): View? {
        return viewDelegate.findViewById(id)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.picture_preview_tv1 -> {
                (presenter4 as PreviewInterface.ViewModel).toggleThumb(shareInfo)
            }
            R.id.picture_preview_tv2 -> {
                val intent = Intent(this, AlbumPictureCommentActivity::class.java)
                intent.putExtra("comment_outside", true)
                startActivityForResult(intent, 2015)
            }
            // Both count labels lead to the share detail, and if this screen came from that detail
            // it just finishes instead of stacking another detail screen.
            R.id.picture_preview_tv3, R.id.picture_preview_tv4 -> {
                if (fromShareDetail) finish()
                else {
                    ShareInfoActivity.launchDetail(this, 0, shareInfo, DEFAULT_MODE, true)
                }
            }
        }
    }

    override fun onDestroy() {
        // Reading value builds the set if nothing has built it yet; any running animation on each
        // view is cancelled before teardown, and null entries are skipped.
        toolbarViews.value.forEach { v ->
            v?.animate()?.cancel()
        }
        super.onDestroy()
    }

    override fun onBroadcast(context: Context, intent: Intent?) {
        intent ?: return
        // A missing operation reads as -1 and so never matches 14.
        val operation = intent.getIntExtra("intent_key_operation", -1)
        val shareInfo = intent.getSerializableExtra("intent_key_share_info") as? ShareRecord
        // Only operation 14 for the same share id is applied; the like count, comment count and
        // like flag are copied into this screen's own record.
        if (operation == 14 && shareInfo != null) {
            if (this.shareInfo.mShareId == shareInfo.mShareId) {
                this.shareInfo.setLikeCount(shareInfo.getLikeCount())
                this.shareInfo.mCommentCount = shareInfo.mCommentCount
                this.shareInfo.mIsZan = shareInfo.mIsZan
                refreshStats()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return for request 2015 that carries a comment string is forwarded; a
        // cancelled result or a null comment does nothing.
        if (requestCode == 2015 && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra("comment")?.let {
                (presenter4 as PreviewInterface.ViewModel?)?.share(shareInfo, it)
            }
        }
    }

    private fun refreshStats() {
        setTextOfView(R.id.picture_preview_tv3, "${shareInfo.getLikeCount()}")
        setTextOfView(R.id.picture_preview_tv4, "${shareInfo.mCommentCount}")
        // An mIsZan of 0 shows picture_preview_02 and any other value shows picture_preview_04, so
        // a broadcast that sets it to 1 switches the label.
        viewDelegate.setTextResource(R.id.picture_preview_tv1, if (shareInfo.mIsZan == 0) R.string.picture_preview_02 else R.string.picture_preview_04)
    }

    companion object {
        /**
         * Passed as the mode argument when launching the share detail.
         */
        const val DEFAULT_MODE = 0
    }
}
