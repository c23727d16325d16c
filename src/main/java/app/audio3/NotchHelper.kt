/*
 * Decides once, when the object is first used, whether the device has a screen notch, and then
 * moves windows and views below the top cutout. notchSupported comes from a stored preference on
 * API 28 and later, or from reflective vendor probes on API 26–27. Every widget helper sizes
 * itself from getStatusBarHeight, which prefers the safe top inset of displayCutout and otherwise
 * uses the system status_bar_height dimension. So displayCutout must be assigned before the
 * helpers run, or they get the fallback. getTopInset adds the top bar height on top of that inset.
 */
package app.audio3

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.DisplayCutout
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import app.util.GamePrefs
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.activity.MainActivity
import com.lorvevo.app.kge.context.HeroApplication

object NotchHelper {

    /**
     * Accepts an Activity or a DialogFragment, but does nothing for MainActivity or when
     * notchSupported is false. A fragment whose dialog has not been created yet has no window, so
     * the call also returns early.
     */
    fun extendIntoCutout(target: Any?) {
        val window = when {
            !notchSupported || target is MainActivity -> null
            target is Activity -> target.window
            target is DialogFragment -> target.dialog?.window
            else -> null
        } ?: return

        if (SDK_INT >= 28) {
            // Short-edges mode lets content draw into the cutout area; the changed attributes must
            // be assigned back to window.attributes before the window applies them.
            val attrs = window.attributes.also {
                it.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window.attributes = attrs
        }
    }

    /***********
     *  WIDGETS
     ***********/

    fun applyStatusBarHeight(view: View?, notchOnly: Boolean) {

        view ?: return

        // With notchOnly false the height is set on every device; with true, only on notch
        // devices. Example: a safe inset of 80 px and a top bar of 120 px give a height of 200 px.
        if (!notchOnly || notchSupported)
            view.layoutParams.also { lp ->
                lp.height = getTopInset(view.context)
                view.layoutParams = lp
            }
    }

    /**
     * Guidelines get guideBegin moved and views with margin params get topMargin; views with
     * neither layout type are left as they are. Example: an inset of 80 and heightPx 40 give 120.
     */
    fun offsetTopByInset(view: View?, heightPx: Int) {
        view ?: return

        if (!notchSupported) return
        val params = view.layoutParams ?: return

        when {
            view is Guideline -> if (params is ConstraintLayout.LayoutParams) {
                params.guideBegin = getSafeTopInset(view.context) + heightPx
                view.layoutParams = params
            }
            params is ViewGroup.MarginLayoutParams -> {
                params.topMargin = getSafeTopInset(view.context) + heightPx
                view.layoutParams = params
            }
        }
    }

    /**
     * Only the top padding is replaced, so calling this twice does not add the inset twice.
     */
    fun applyTopPadding(view: View?) {
        view ?: return

        if (notchSupported) {
            view.setPadding(
                view.paddingLeft,
                getSafeTopInset(view.context),
                view.paddingRight,
                view.paddingBottom
            )
        }
    }

    /*******
     *  GET
     *******/

    private val topBarHeight by lazy {
        HeroApplication.getInstance().resources.getDimensionPixelSize(R.dimen.top_bar_height)
    }

    /**
     * Computed on first use and then cached, so a displayCutout assigned later never changes it.
     * The top_bar_margin resource is used only if the status bar lookup throws.
     */
    private val topBarMargin by lazy {
        try {
            getStatusBarHeight(HeroApplication.getInstance())
        } catch (ex: Exception) {
            ex.printStackTrace()
            HeroApplication.getInstance().resources.getDimensionPixelSize(R.dimen.top_bar_margin)
        }
    }

    // On P and later a stored flag decides; on O the vendor-specific APIs are queried
    val notchSupported = when {
        // A missing preference reads as -1, so only a stored 1 counts as a notch.
        SDK_INT >= Build.VERSION_CODES.P ->
            GamePrefs.getInt2("KURO_NOTCH_DEVICE_P", -1) == 1
        // Any reflection failure, such as a missing class or method or a wrong return type, is
        // caught and treated as no notch.
        SDK_INT >= Build.VERSION_CODES.O -> try {
            when {
                DeviceBrand.isHuawei -> {
                    val classLoader = HeroApplication.getInstance().classLoader
                    val cls = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                    val funcHasNotch = cls.getMethod("hasNotchInScreen")
                    funcHasNotch.invoke(cls) as Boolean
                }
                DeviceBrand.isOppo -> {
                    HeroApplication.getInstance().packageManager
                        .hasSystemFeature("com.oppo.feature.screen.heteromorphism")
                }
                DeviceBrand.isXiaomi -> {
                    val classLoader = HeroApplication.getInstance().classLoader
                    val cls = classLoader.loadClass("android.os.SystemProperties")
                    val funcGetInt = cls.getMethod("getInt", String::class.java, Int::class.java)

                    (funcGetInt.invoke(cls, "ro.miui.notch", 0) as Int) == 1
                }
                DeviceBrand.isVivo -> {
                    val classLoader = HeroApplication.getInstance().classLoader
                    val cls = classLoader.loadClass("android.util.FtFeature")
                    val funcFeatureSupport = cls.getMethod("isFeatureSupport", Int::class.java)
                    funcFeatureSupport.invoke(cls, 0x00000020) as Boolean
                }
                else -> false
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            false
        }
        else -> false
    }

    /**
     * Read by getStatusBarHeight on API 28 and later; null there means the status bar dimension is
     * used instead.
     */
    @JvmField
    var displayCutout: DisplayCutout? = null

    /** Whether the window reported a display cutout (set by the launch page's insets listener). */
    @JvmField
    var hasNotch = false

    /**
     * Never throws; if the lookup fails, the cached topBarMargin is returned.
     */
    fun getSafeTopInset(context: Context) = try {
        getStatusBarHeight(context)
    } catch (ex: Exception) {
        ex.printStackTrace()
        topBarMargin
    }

    fun getStatusBarHeight(context: Context): Int {
        val displayCutoutInsetTop = when {
            SDK_INT >= Build.VERSION_CODES.P -> displayCutout?.safeInsetTop
            else -> null
        }

        // Only null triggers the fallback, so a cutout safe inset of 0 is returned as 0.
        return displayCutoutInsetTop ?: context.resources.let { res ->
            res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"))
        }
    }

    fun getTopInset(context: Context) = getSafeTopInset(context) + topBarHeight
}
