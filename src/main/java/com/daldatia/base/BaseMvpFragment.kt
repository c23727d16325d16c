/*
 * Base fragment for MVP pages. onCreateView binds a presenter through ActivityUtils and inflates
 * the page layout. Depending on flag bits from getLayoutResId, it may wrap that layout in
 * layout_mvp_base_1 with a progress stub, then hands the root to MvpViewDelegate. The view helpers
 * and the show* callbacks all work through that delegate. The first onCreateView builds the root
 * view and every later call returns that same view, so it lives until onDestroy. onDestroy also
 * unregisters receivers added with attachTask and destroys the delegate.
 */
package com.daldatia.base

import appbar.AppBarOwner
import image.ImageOptions
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.audio3.ImageLoader
import app.audio3.LoginUtil
import app.audio3.Utils
import adapter.ActionBroadcastReceiver
import adapter.BroadcastCallback
import com.daldatia.widget.MTopBar
import com.lorvevo.app.kge.R
import java.util.HashSet

abstract class BaseMvpFragment<P : MvpInterface.MvpAttacher<*, *>> : BaseFragment(), MvpInterface.MvpView {
    /**
     * Built by the first onCreateView and reused by every later one; null before that, which
     * requireRootView turns into an IllegalStateException.
     */
    var rootView: View? = null
    /**
     * Filled lazily by getTopBar and cached from then on.
     */
    private var topBar: MTopBar? = null
    var presenter: P? = null
    /**
     * Set to true once onCreateView has bound a non-null presenter; getPresenter2 reads it only to
     * choose its error message.
     */
    var destroyed = false
    /**
     * Receivers registered by attachTask; created on first use, then unregistered and set back to
     * null in onDestroy.
     */
    var pendingTasks: MutableSet<ActionBroadcastReceiver<*>>? = null
    @JvmField
    val TAG = this.javaClass.getName()
    @JvmField
    val viewDelegate = MvpViewDelegate()
    /**
     * True until the first onResume has passed it to onVisibilityChanged, so only that first
     * visible call reports refresh as true.
     */
    var pendingRefresh = true

    abstract fun getLayoutId(): Int

    fun finishActivity() {
        this.activity?.finish()
    }

    open fun onPreCreate(arguments: Bundle?) {
    }

    open fun onKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /** A back press that the page's activity hands to its current page; true when the page used it. */
    open fun onBackPressed(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so a page's own mode is set again each time it comes back to
        // the front.
        getSoftInputMode()?.let { this.activity?.window?.setSoftInputMode(it) }
        // Example: the first resume calls onVisibilityChanged(true, true) and then clears the
        // flag; the next pause and every later resume and pause pass false.
        onVisibilityChanged(true, pendingRefresh)
        if (this.pendingRefresh) {
            this.pendingRefresh = false
        }
    }

    override fun onPause() {
        super.onPause()
        onVisibilityChanged(false, pendingRefresh)
    }

    open fun onVisibilityChanged(visibility: Boolean, refresh: Boolean) {
    }

    /** The window's soft input mode while this page shows (WindowManager.LayoutParams.SOFT_INPUT_*); null keeps the activity's. */
    open fun getSoftInputMode(): Int? = null

    /**
     * Being final, the order is fixed for every page: onPreCreate, presenter binding, inflating
     * and wrapping, delegate attach, onContentViewCreated, setupAppBar, presenter event
     * observation, then onPresenterReady.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            onPreCreate(arguments)
            // The current presenter, which onPreCreate may have set, is passed to
            // ActivityUtils.bindPresenter, and its result replaces the field.
            presenter = ActivityUtils.bindPresenter(this, javaClass, presenter, this)
            val layoutId = getLayoutId()
            val i3 = getLayoutResId()
            val view = inflater.inflate(layoutId, container, false)
            // 低 4 位：是否需要包裹布局；4~7 位：进度布局类型；8~11 位：内容是否不限制在顶栏之下
            val shouldWrap = (i3 and 0x0f) == 1
            // Example: flags 0x111 give shouldWrap, layout_progress and ignoreTopBar. Flags 0x020
            // give no wrap bit but do give layout_progress_2, so they still take the wrapper
            // branch.
            val progressId = when (i3 and 0xf0) {
                0x20 -> R.layout.layout_progress_2
                0x30 -> {
                    R.layout.layout_progress_prompts
                }
                0x10 -> {
                    R.layout.layout_progress
                }
                else -> null
            }
            // Only when neither a wrap nor a progress layout is asked for does the page layout
            // itself become the root.
            if (!shouldWrap && progressId == null) {
                rootView = view
            } else {
                // The 0x100 bit counts only together with the wrap bit; with a progress layout
                // alone, the content is always held below common_top.
                val ignoreTopBar = shouldWrap && (i3 and 0xf00) == 256
                val wrapper = inflater.inflate(R.layout.layout_mvp_base_1, container, false) as ViewGroup
                if (progressId != null) {
                    // The stub gets the id that showLoading, showTitle and showConfirmDialog
                    // toggle, both before and after inflation, so R.id.common_fragment_progress
                    // finds it either way.
                    val stub = wrapper.findViewById<ViewStub>(R.id.common_progress)!!
                    stub.setId(R.id.common_fragment_progress)
                    stub.setInflatedId(R.id.common_fragment_progress)
                    stub.setLayoutResource(progressId!!)
                    // Only the prompts layout is stretched to MATCH_PARENT (-1) both ways; the
                    // other progress layouts keep the stub's own size.
                    if (progressId == R.layout.layout_progress_prompts) {
                        val params = stub.getLayoutParams()
                        params.width = -1
                        params.height = -1
                        stub.setLayoutParams(params)
                    }
                }
                // The page layout's own params move to the wrapper, so the container sizes the
                // wrapper as it would have sized the page.
                val params2 = view.getLayoutParams()
                if (params2 != null) {
                    wrapper.setLayoutParams(params2)
                }
                // -1 is MATCH_PARENT. Unless the top bar is ignored, height 0 with topToBottom
                // common_top and bottomToBottom 0 (the parent id) makes the content fill from the
                // bottom of the top bar to the bottom of the wrapper.
                val childParams = ConstraintLayout.LayoutParams(-1, -1)
                if (!ignoreTopBar) {
                    childParams.height = 0
                    childParams.topToBottom = R.id.common_top
                    childParams.bottomToBottom = 0
                }
                view.setLayoutParams(childParams)
                // Index 0 makes the content the first child, so the wrapper's other children, such
                // as the progress view, are drawn over it.
                wrapper.addView(view, 0)
                rootView = wrapper
            }
            // The delegate gets the final root, wrapper or not, so ids from both the page layout
            // and the wrapper resolve through it.
            viewDelegate.attachContext(requireContext(), rootView)
            onContentViewCreated()
            if (this is AppBarOwner) setupAppBar()
            val mvpPresenter = presenter
            if (mvpPresenter != null) {
                destroyed = true
                // Only an MvpPresenterImpl gets observeEvents; any other presenter still reaches
                // onPresenterReady.
                if (mvpPresenter is MvpPresenterImpl<*, *>) {
                    mvpPresenter.observeEvents(this)
                }
                onPresenterReady(mvpPresenter)
            }
        } else {
            // A View can have only one parent, so the kept root goes through
            // Utils.removeFromParent before it is returned for the new container. Only
            // onViewRecreated runs here, not onContentViewCreated or onPresenterReady.
            Utils.removeFromParent(rootView!!)
            onViewRecreated()
        }
        return rootView
    }

    override fun onDestroy() {
        // Every registered receiver is unregistered and the set is dropped, so a later attachTask
        // starts a fresh set. The views go with the fragment, not with its view: onCreateView
        // hands the same root view back when the view is made again.
        if (pendingTasks != null) {
            val iterator = pendingTasks!!.iterator()
            while (iterator.hasNext()) {
                iterator.next().unregister(context)
            }
            pendingTasks!!.clear()
            pendingTasks = null
        }
        super.onDestroy()
        viewDelegate.destroy()
    }

    /**
     * 任一相关 FragmentManager 已保存状态时返回 true
     */
    open val isAnyStateSaved: Boolean
        get() {
            if (this.childFragmentManager.isStateSaved) {
                return true
            }
            val parentFm = this.parentManager
            if (parentFm != null && parentFm.isStateSaved) {
                return true
            }
            return false
        }

    /**
     * parentFragmentManager throws IllegalStateException while the fragment is not attached, so it
     * is read only when isAdded is true.
     */
    private val parentManager get() = if (isAdded) parentFragmentManager else null

    open fun onContentViewCreated() {
    }

    open fun onViewRecreated() {
    }

    open fun onPresenterReady(presenter: P) {
        bindViewModel(presenter)
    }

    /**
     * The presenter hook under the name view-model pages override; onPresenterReady hands the
     * presenter on to it.
     */
    open fun bindViewModel(presenter: P) {
    }

    /**
     * Each call builds a new ImageLoader.Builder, so settings made on one, as in loadImage, don't
     * carry over to the next.
     */
    final override fun getImageHelper() = ImageLoader.Builder(this)

    override fun getExceptionHandler(): kotlinx.coroutines.CoroutineExceptionHandler? {
        val mvpPresenter = presenter
        return if (mvpPresenter is ExceptionHandlerOwner) {
            mvpPresenter.getExceptionHandler()
        } else null
    }

    /**
     * Returns false only off the main thread when Utils.isNotNull rejects the activity. Off the
     * main thread the runnable is posted and true comes back before it runs; on the main thread it
     * runs at once.
     */
    fun runOnMainThread(runnable: Runnable): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val activity = this.activity
            if (!Utils.isNotNull(activity)) {
                return false
            }
            activity!!.runOnUiThread(runnable)
        } else {
            runnable.run()
        }
        return true
    }

    fun setViewVisible(viewId: Int, visible: Boolean) {
        viewDelegate.setVisibility(viewId, if (visible) View.VISIBLE else View.GONE)
    }

    fun <T : View?> findViewById2(id: Int): T {
        return viewDelegate.findViewById(id)
    }

    fun setViewInvisible(viewId: Int, visible: Boolean) {
        viewDelegate.setVisibility(viewId, if (visible) View.INVISIBLE else View.VISIBLE)
    }

    /**
     * A view that is not a TextView is left unchanged.
     */
    fun setViewText(viewId: Int, text: CharSequence?) {
        val view = viewDelegate.findViewById<View?>(viewId)
        if (view is TextView) {
            val textView = view as TextView
            textView.text = text
        }
    }

    /** A ViewStub is inflated; a plain view (or a stub inflated before) is returned as it is. */
    fun findRootViewById(id: Int): View? {
        return viewDelegate.inflateViewStub(id) ?: viewDelegate.findViewById<View>(id)
    }

    fun <T : View?> requireView(id: Int): T {
        return viewDelegate.findViewById(id)
    }

    fun <T : View?> findViewChecked(id: Int): T {
        return viewDelegate.findViewById(id)
    }

    fun getPresenter2(): P {
        return if (this.presenter != null) {
            this.presenter!!
        } else {
            throw RuntimeException(
                if (this.destroyed) "Get Presenter() Failed, can not getPresenter() when " + this.TAG + " has been destroyed!" else "Build Presenter() Failed, Please Check @Mvp Annotation in your MvpViewFragment class!"
            )
        }
    }

    open fun requireRootView(): View {
        return rootView
            ?: throw IllegalStateException("get Root for ViewBinding should called after onCreateView")
    }

    /**
     * The common_progress_tag content hides the wrapper's progress view instead of showing a
     * title; showLoading with the same tag shows it again.
     */
    override fun showTitle(content: String) {
        if ("common_progress_tag" == content) {
            setViewVisible(R.id.common_fragment_progress, false)
        } else {
            viewDelegate.showTitle(content)
        }
    }

    override fun showLoading(tag: String) {
        if ("common_progress_tag" == tag) {
            this.setViewVisible(R.id.common_fragment_progress, true)
        } else {
            viewDelegate.showLoading(tag)
        }
    }

    /**
     * With common_progress_tag, the prompt is written to R.id.infoView and the progress view is
     * shown; other task ids go to the delegate's dialog.
     */
    override fun showConfirmDialog(taskId: String, prompt: String) {
        if ("common_progress_tag" == taskId) {
            viewDelegate.setText(R.id.infoView, prompt)
            this.setViewVisible(R.id.common_fragment_progress, true)
        } else {
            viewDelegate.showConfirmDialog(taskId, prompt)
        }
    }

    override fun showToast(msg: String?) {
        viewDelegate.showToast(msg)
    }

    override fun showSongList(msg: RxMessage?) {
        viewDelegate.showSongList(msg)
    }

    override fun showDialog(prompt: String?, msg: String?) {
        viewDelegate.showDialog(prompt, msg)
    }

    override fun showVersionList(error: RxErrorWithLevel?) {
        viewDelegate.showVersionList(error)
    }

    /**
     * Wraps the id and tag with RxMessage.of and sends them through showSongList, not through the
     * delegate's showToast.
     */
    @Deprecated("")
    fun showToast(parentId: Int, tag: String?) {
        viewDelegate.showSongList(RxMessage.of(parentId, tag))
    }

    /**
     * Looked up through findRootViewById, so a ViewStub with id common_top is inflated on first
     * use; a view there that is not an MTopBar fails the cast.
     */
    fun getTopBar(): MTopBar {
        if (topBar == null) {
            topBar = findRootViewById(
                R.id.common_top
            ) as MTopBar?
            if (this.topBar == null) {
                throw RuntimeException("This fragment have no MTopBar or it's id is not 'common_top' !")
            }
        }
        return topBar!!
    }

    fun loadImage(
        viewId: Int,
        sectionTitle: String?,
        path: String?,
        options: ImageOptions?
    ) {
        val helper = getImageHelper()
        // The fresh builder gets no base URL, so path is used as the URL path with the given
        // options.
        helper.baseUrl = null
        helper.urlPath = path
        helper.requestOptions = options
        helper.into(viewDelegate.findViewById<View>(viewId) as ImageView?)
    }

    /**
     * The fragment's class name is its tag, which findFragmentByClass looks up. commit() runs the
     * transaction later, not at once, and throws if the state was already saved (see
     * isAnyStateSaved).
     */
    fun replaceFragment(containerViewId: Int, fragment: Fragment, addToBackStack: Boolean) {
        val manager = this.childFragmentManager
        val transaction = manager.beginTransaction()
        transaction.replace(containerViewId, fragment, fragment.javaClass.getName())
        if (addToBackStack) {
            transaction.addToBackStack(fragment.javaClass.getName())
        }
        transaction.commit()
    }

    /**
     * The parent manager is searched first, then the child manager; the first fragment with the
     * class-name tag wins, and the final cast is unchecked.
     */
    fun <T : BaseMvpFragment<*>> findFragmentByClass(cls: Class<T>): T? {
        val name = cls.getName()
        var fragment = if (this.parentManager != null) this.parentManager!!.findFragmentByTag(name) as BaseMvpFragment<*>? else null
        if (fragment == null) {
            fragment = this.childFragmentManager.findFragmentByTag(name) as BaseMvpFragment<*>?
        }
        @Suppress("UNCHECKED_CAST")
        return fragment as T?
    }

    fun checkPermissions(loginCallback: LoginUtil.LoginCallback?) {
        LoginUtil.invokeAfterLogin(null, this, loginCallback, loginCallback, 0)
    }

    /**
     * A receiver already in the set is not registered again, and the new callback is then ignored;
     * each receiver stays registered once until detachTask or onDestroy.
     */
    fun <T : BroadcastCallback> attachTask(t: ActionBroadcastReceiver<T>, callback: T) {
        if (pendingTasks == null) {
            pendingTasks = HashSet()
        }
        if (!pendingTasks!!.contains(t)) {
            t.register(
                this.context,
                callback
            )
            pendingTasks!!.add(t)
        }
    }

    /**
     * Unregisters only a receiver that attachTask had added, using the context passed in rather
     * than the fragment's.
     */
    fun detachTask(t: ActionBroadcastReceiver<*>, context: Context?) {
        if (pendingTasks?.remove(t) == true) {
            t.unregister(context)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
