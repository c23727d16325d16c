/*
 * Shared base for these dialogs. onCreate picks a full-screen theme, onCreateView inflates
 * getLayoutResId and calls bindViews, and onActivityCreated then sizes, dims and positions the
 * dialog window from overridable getters. The inflated view is cached in contentView, and later
 * onCreateView calls detach it from its old parent and return it without calling bindViews again.
 * Width and height come from getResolvedWidth and getResolvedHeight, are converted by
 * SizeCalculator against lazily read display metrics, and are written into the window attributes.
 * viewHelper is attached to the inflated view and destroyed in onDestroyView.
 */
package app.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;
import app.audio3.NotchHelper;
import app.audio3.Utils;
import app.download3.ImageHelperHolder;
import app.melnevel.TrophyDialogFragment;
import ui.holder.ViewHolder;
import ui.holder.ViewHolderImpl;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class BaseDialogFragment extends BaseDialogFragment2 implements WindowDefaults, ImageHelperHolder {
	/**
	 * Replaced by attachView's result on first inflation; findViewById3 and subclasses' text
	 * setters go through it.
	 */
	public ViewHolder viewHelper = new ViewHolderImpl();
	public View contentView;

	public float getDimAmount() {
		return 0.4f;
	}

	public int getGravity() {
		return Gravity.CENTER;
	}

	public abstract int getLayoutResId();

	@Deprecated
	public float getHeightFraction() {
		return 0.0f;
	}

	public Integer getSoftInputMode() {
		return null;
	}

	public boolean shouldUseImmersiveMode() {
		return true;
	}

	@Deprecated
	public float getWidthFraction() {
		return 0.0f;
	}

	@Override
	public final ImageLoader.Builder getImageHelper() {
		return new ImageLoader.Builder(this);
	}

	public final <T extends View> T findViewById3(int id) {
		return viewHelper.findViewById(id);
	}


	/**
	 * Only a ViewHolderImpl gets bound to the view; any other ViewHolder is returned unchanged.
	 */
	public ViewHolder attachView(View view) {
		if (viewHelper instanceof ViewHolderImpl) {
			((ViewHolderImpl) viewHelper).initViews(view);
		}

		return viewHelper;
	}

	@Override
	public Dialog onCreateDialog(Bundle bundle) {
		Dialog dialogQ4 = super.onCreateDialog(bundle);
		// Makes this fragment the dialog's dismiss listener, so its onDismiss runs when the dialog
		// closes.
		dialogQ4.setOnDismissListener(this);
		return dialogQ4;
	}


	@Override
	public void onActivityCreated(Bundle bundle) {
		Window dialogWindow;
		super.onActivityCreated(bundle);

		NotchHelper.INSTANCE.extendIntoCutout(this);

		int dialogStyle = DialogConstants.DEFAULT_STYLE;
		Dialog dialog = getDialog();
		if (dialog != null && (dialogWindow = dialog.getWindow()) != null) {
			WindowManager.LayoutParams attributes = dialogWindow.getAttributes();

			Integer num = getSoftInputMode();
			if (num != null) {
				dialogWindow.setSoftInputMode(num);
			}

			// A negative dim amount clears window flag 2 instead of setting a value; values such
			// as 0.4 or 0.25 take the else branch.
			if (getDimAmount() < 0.0f) {
				dialogWindow.clearFlags(2);
			} else {
				dialogWindow.setDimAmount(getDimAmount());
			}

			// Zero keeps the animations that come from the theme.
			if (getWindowAnimations() != 0) {
				attributes.windowAnimations = getWindowAnimations();
			}

			attributes.gravity = getGravity();
			attributes.horizontalMargin = 0.0f;
			attributes.verticalMargin = 0.0f;

			// The metrics are read at most once, and only if SizeCalculator needs a pixel size; it
			// skips them for fractions of 0 or less.
			Lazy<DisplayMetrics> lazy = LazyKt.lazy(new WindowMetricsFunction(dialogWindow));
			SizeCalculator sizeCalculator = SizeCalculator.INSTANCE;
			// Width passes isFloatingStyle, so a floating dialog with fraction 1.0 gets an exact
			// pixel width instead of -1.
			attributes.width = ((Number) sizeCalculator.invoke(Float.valueOf(getResolvedWidth()),
							isFloatingStyle(), new WidthFunction(lazy)))
					.intValue();

			// Height always passes false, so a fraction of 1.0 yields -1, while 0.25 on a
			// 2000-pixel-high display yields 500.
			attributes.height = ((Number) sizeCalculator.invoke(Float.valueOf(getResolvedHeight()),
							Boolean.FALSE, new HeightFunction(lazy)))
					.intValue();

			dialogWindow.setAttributes(attributes);

			// Adds the layout-fullscreen and layout-stable flags on top of the decor view's
			// existing flags instead of replacing them.
			if (shouldUseImmersiveMode()) {
				View decorView = dialogWindow.getDecorView();
				decorView.setSystemUiVisibility(Utils.orFlags(
						decorView.getSystemUiVisibility(),
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				));
			}
		}
	}


	//相应弹框应该展示什么样式
	public boolean isFloatingStyle() {
		// Every subclass except TrophyDialogFragment gets the floating theme and pixel widths at
		// fraction 1.0.
		return !(this instanceof TrophyDialogFragment);
	}

	public int getWindowAnimations() {
		return 0;
	}

	@Deprecated
	public int getHeightSpec() {
		return 0;
	}

	@Deprecated
	public int getWidthSpec() {
		return 0;
	}

	public float getResolvedHeight() {
		int heightSpec = getHeightSpec();
		// A spec of -1 resolves to fraction 1.0 and -2 to 0.0, which SizeCalculator turns into -2;
		// any other spec defers to getHeightFraction.
		if (heightSpec == -1) {
			return 1.0f;
		}

		if (heightSpec == -2) {
			return 0.0f;
		}

		return getHeightFraction();
	}

	public abstract void bindViews(View view);


	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		int style;
		if (isFloatingStyle()) {
			style = R.style.Theme_CmCompat_Dialog_FullScreen_Floating;
		} else {
			style = R.style.Theme_CmCompat_Dialog_FullScreen;
		}
		// Logs only when FragmentManager logging is enabled for level 2.
		if (FragmentManager.isLoggingEnabled(2)) {
			Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 0, " + style);
		}

		// Style 0 keeps the normal dialog style while the chosen theme is applied; setStyle has to
		// run here, before onCreateDialog builds the dialog.
		setStyle(0, style);
	}

	public float getResolvedWidth() {
		int widthSpec = getWidthSpec();
		// Same mapping as getResolvedHeight: -1 gives 1.0, -2 gives 0.0, and anything else uses
		// getWidthFraction.
		if (widthSpec == -1) {
			return 1.0f;
		}

		if (widthSpec == -2) {
			return 0.0f;
		}

		return getWidthFraction();
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
			Bundle bundle) {
		// The cached view is returned as it is, and removeFromParent detaches it so the framework
		// can add it to a new container.
		if (this.contentView == null) {
			View inflate = layoutInflater.inflate(this.getLayoutResId(), viewGroup, false);
			this.contentView = inflate;

			this.viewHelper = this.attachView(inflate);
			this.bindViews(this.contentView);
		} else {
			Utils.removeFromParent(this.contentView);
		}

		return this.contentView;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewHelper.destroy();
	}

}
