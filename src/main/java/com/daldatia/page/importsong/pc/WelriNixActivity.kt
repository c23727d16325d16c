/*
 * Shows the screen for importing songs from a computer over the local network. The presenter
 * supplies the server address and the import status as live values, which this activity observes
 * once the presenter is ready. Back navigation, from the system button or the top bar, always goes
 * through a confirmation dialog before finishing. The activity also offers a helper that swaps a
 * view in place for another layout.
 */
package com.daldatia.page.importsong.pc

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import contribution.ImportStatusObserver
import app.welrinix.handlers.CopyAddressListener
import app.welrinix.handlers.DeferredTask
import app.welrinix.handlers.WelriNixObserver
import app.ui.DialogHelper
import com.daldatia.base.MvpActivity
import com.daldatia.base.MvpInterface
import com.daldatia.widget.MTopBar
import com.lorvevo.app.kge.R

class WelriNixActivity : MvpActivity<WelriNixInterface.WelriNixPresenter>(), WelriNixInterface.WelriNixView {

    override fun getBaseLayoutId(): Int = R.layout.activity_import_pc

    private val addressAdapter by lazy { DeferredTask(this, 0) }
    /**
     * Exposed as a public lazy field so code outside the activity can reach it; the dialog is
     * built once on first access. It cannot be dismissed by cancelling, so OK, which finishes the
     * activity, is the only way out.
     */
    @JvmField
    val networkErrorDialog = lazy {
        val builder = DialogHelper.DialogBuilder(this@WelriNixActivity)
        builder.setMessage(R.string.network_exception)
        builder.cancelable = false
        builder.setPositiveText(R.string.dia_ok_str)
        builder.positiveCallback = {
            finish()
        }
        builder.build()
    }

    override fun onPresenterReady(viewModel: WelriNixInterface.WelriNixPresenter) {
        with(viewModel as WelriNixInterface.WelriNixPresenter) {
            // The two observers get this activity and the codes 0 and 1.
            getServerAddress().observe(this@WelriNixActivity, WelriNixObserver(this@WelriNixActivity, 0))
            getStatus().observe(this@WelriNixActivity, ImportStatusObserver(this@WelriNixActivity, 1))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar?.apply {
            setCenterTitle(intent?.getStringExtra("title"))
            setLeftIconVisible(true)
            setListener(object : MTopBar.TopBarClickAdapter() {
                override fun onLeftClick(left: View) {
                    // Routed through onBackPressed so that the top bar's back icon asks for the
                    // same confirmation as the system back button.
                    onBackPressed()
                }

                override fun onRightClick(right: View) {
                    // The right side of the bar has no action here
                }
            })
            setBackgroundColor(Color.TRANSPARENT)
        }
        findTypedView<View>(R.id.address_copy)?.setOnClickListener(CopyAddressListener(this))
    }

    /**
     * super is never called, so back only closes the screen when Leave is chosen in the dialog;
     * the negative button or cancelling keeps the user here.
     */
    override fun onBackPressed() {
        val builder = DialogHelper.DialogBuilder(this)
        builder.setMessage(R.string.import_pc_message_on_back)
        builder.setPositiveText(R.string.leave)
        builder.setNegativeText(R.string.negative_text_0)
        builder.cancelable = true
        builder.positiveCallback = {
            finish()
        }
        builder.build().show()
    }

    /**
     * Replaces the view with a newly inflated layout at the same child index, giving it the old
     * view's id and layout params. Later lookups by that id then find the new view. The view must
     * have a ViewGroup parent or the cast throws; the method returns the new view.
     */
    fun showStateLayout(view: View, @LayoutRes newId: Int): View {
        val container = view.parent as ViewGroup
        val lp = view.layoutParams
        val index = container.indexOfChild(view)
        val newView = LayoutInflater.from(view.context).inflate(newId, container, false).apply { id = view.id }
        container.removeViewInLayout(view)
        if (lp != null) {
            container.addView(newView, index, lp)
        } else {
            container.addView(newView, index)
        }

        return newView
    }

}
