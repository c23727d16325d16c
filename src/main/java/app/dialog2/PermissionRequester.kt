/*
 * Shows a permission prompt dialog and turns Android's permission results into grant, deny and
 * cancel callbacks. show() stores the requested permissions and chooses a single or multiple
 * request launcher before showing the dialog. In normal mode the user taps the permission text to
 * start the request, and the dialog then waits for the action text to be tapped. In result mode
 * the dialog draws nothing and requests as soon as its views are bound. Denial and cancel events
 * reach the callback only when it also implements PermissionDialogListener.
 */
package app.dialog2

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.audio3.ImageLoader
import app.util.GamePrefs
import app.widget.ResultLauncher
import com.lorvevo.app.kge.R

open class PermissionRequester(@JvmField val context: Context?, @JvmField val fragmentManager: FragmentManager?) {

    /**
     * Created on first access and then reused, so each requester hands out one dialog fragment
     * instance.
     */
    val dialog by lazy { PermissionDialogFragment() }

    /**
     * Keeps, in input order, the permissions whose checkSelfPermission result is
     * PERMISSION_DENIED. It returns an empty array when every permission is granted or none are
     * passed, and it checks against the context argument, not the context field.
     */
    fun getDeniedPermissions(context: Context, vararg permissions: String): Array<String> {
        val deniedPermissions = permissions.filter {
            PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, it)
        }
        return deniedPermissions.toTypedArray()
    }

    //权限请求 launcher ，用来启动不同的请求逻辑
    class SinglePermissionLauncher(caller: ActivityResultCaller) :
        ResultLauncher<String, Boolean>(caller, ActivityResultContracts.RequestPermission())

    /**
     * Delivers a map from each requested permission to whether it was granted.
     */
    class MultiPermissionLauncher(caller: ActivityResultCaller) :
        ResultLauncher<Array<String>, Map<String, Boolean>>(
            caller, ActivityResultContracts.RequestMultiplePermissions()
        )

    class PermissionDialogFragment : BaseDialogFragment(), View.OnClickListener {

        companion object {
            /**
             * Zero marks that no string resource was set, because Android never gives a resource
             * the id 0, so the plain-text name fields are used instead.
             */
            const val DEFAULT_RES_ID = 0
        }

        // params ---------------------------------------------
        @JvmField
        var callback: PermissionRequester3.PermissionCallback? = null

        /**
         * When true the dialog has no UI of its own: bindViews hides the root and requests at
         * once, and a grant reports onGranted and dismisses.
         */
        @JvmField
        internal var showingResult = false

        internal lateinit var permissions: Array<String>
        internal lateinit var launcher: ResultLauncher<*, *>

        // ui res
        @JvmField
        internal var permissionNameResId = DEFAULT_RES_ID
        @JvmField
        internal var actionNameResId = DEFAULT_RES_ID
        internal val permissionView by lazy { findViewById3<TextView>(R.id.tv2)!! }
        internal val actionView by lazy { findViewById3<TextView>(R.id.tv3)!! }

        // logic
        internal var permissionName = ""
        internal var actionName = ""
        /**
         * This flag is separate from DialogFragment cancelling, which bindViews turns off. It only
         * decides whether a denial may open the rationale dialog.
         */
        @JvmField
        var cancelable = true

        override fun getLayoutResId(): Int {
            return R.layout.dialog_permission
        }

        override fun getDimAmount() = if (showingResult) -1f else 0.4f

        override fun getResolvedWidth() = 0.65f
        override fun bindViews(root: View) {
            // Back presses and outside taps no longer cancel, so in normal mode cancelling is
            // reported through the iv2 click.
            setCancelable(false)
            if (showingResult) {
                root.visibility = View.GONE
                requestPermission()
            } else {
                ImageLoader.Builder(this).apply {
                    urlPath = GamePrefs.getString2("KEY_USER_ICON_PATH", "")
                    requestOptions = ImageLoader.getDefaultOptions()
                }.into(root.findViewById<ImageView>(R.id.iv1))
                root.findViewById<View>(R.id.iv2)?.setOnClickListener(this)
                // For example, a permissionNameResId of 0 shows permissionName, and any other
                // value is looked up with getString.
                permissionView.text = if (permissionNameResId == DEFAULT_RES_ID) permissionName else getString(permissionNameResId)
                actionView.text = if (actionNameResId == DEFAULT_RES_ID) actionName else getString(actionNameResId)

                // Levels 1 here and 2 and 3 in updateViewState change how level-based background
                // drawables draw.
                actionView.getBackground().level = 1
                permissionView.setOnClickListener(this)
            }
        }

        /**
         * After a grant in normal mode, the permission text is greyed out and made unclickable,
         * and the action text becomes clickable, so tapping tv3 reports onGranted.
         */
        fun updateViewState() {
            if (showingResult) {
                callback?.onGranted()
                dismiss()
            } else {
                permissionView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_1_0_text_04))
                permissionView.getBackground().level = 2
                permissionView.setOnClickListener(null)

                actionView.getBackground().level = 3
                actionView.setOnClickListener(this)
            }
        }

        // 有单权限申请和多权限申请，默认支持单权限
        fun show(fragmentManager: FragmentManager, vararg permissions: String) {
            this.permissions = permissions.toList().toTypedArray()
            // More than one permission picks the multiple-request launcher, and one or zero picks
            // the single one. With zero permissions, first() in requestPermission throws
            // NoSuchElementException.
            launcher = if (this.permissions.size > 1) MultiPermissionLauncher(this) else SinglePermissionLauncher(this)

            super.show(fragmentManager, PermissionDialogFragment::class.java.name)
        }

        /**
         * show() must have run first, because launcher and permissions are lateinit.
         */
        fun requestPermission() {
            val lpr = launcher
            if (lpr is SinglePermissionLauncher) {
                lpr.launch(permissions.first(), null, PermissionResultCallback(this))
            } else if (lpr is MultiPermissionLauncher) {
                lpr.launch(permissions, null, PermissionsResultCallback(this))
            } else {
                throw IllegalArgumentException("unsupported launcher type $lpr")
            }
        }

        /**
         * If the rationale check is false and cancelable is true, the rationale dialog opens, both
         * of its buttons report onDenied, and this dialog is dismissed. If the rationale check is
         * true in normal mode, onDenied is reported at once and the dialog stays open so the
         * permission can be tapped again.
         */
        fun handlePermissionDenied(deniedPermission: String) {
            // isContinue is true unless the activity reports true for the denied permission; a null activity also
            // counts as continue.
            val isContinue = !((activity?.shouldShowRequestPermissionRationale(deniedPermission)) == true)
            // 系统不再展示权限说明时，弹出引导
            if (cancelable && (isContinue || showingResult)) {
                PermissionRequester2.PermissionHelper.showRationaleDialog(requireContext(), deniedPermission, ::notifyDenied, ::notifyDenied)
            } else {
                notifyDenied()
            }
            if (isContinue || showingResult) {
                dismiss()
            }
        }

        /**
         * Does nothing for callbacks that only implement the basic PermissionCallback.
         */
        private fun notifyDenied() {
            (callback as? PermissionDialogListener)?.onDenied()
        }

        override fun onCancel(dialog: DialogInterface) {
            // Result mode shows no UI, so a cancel there is not reported.
            if (!showingResult) {
                (callback as? PermissionDialogListener)?.onCancelled()
            }
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.iv2 -> { (callback as? PermissionDialogListener)?.onCancelled(); dismiss() }

                R.id.tv2 -> {
                    requestPermission()
                }

                R.id.tv3 -> {
                    callback?.onGranted()
                    dismiss()
                }
            }
        }

        /**
         * Adds denial and cancel events, which the dialog delivers by casting callback to this
         * type.
         */
        interface PermissionDialogListener : PermissionRequester3.PermissionCallback {
            fun onDenied()
            fun onCancelled()
        }

    }
}
