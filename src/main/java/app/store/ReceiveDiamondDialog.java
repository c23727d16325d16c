/*
 * Shows a dialog with an image, a title and a hint taken from a TextLabelSource.
 * showReceiveDiamondDialog copies those three strings into the arguments Bundle before showing the
 * dialog, and bindViews reads them back by the same keys, so the keys must match in both places.
 * The dialog takes 68% of the available width, and its confirm button gets a ViewClickAction.
 */
package app.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import app.audio3.ImageLoader;
import app.dialog2.BaseDialogFragment;
import app.jalsara.ViewClickAction;
import com.lorvevo.app.kge.R;

/**
 * Store page, diamond collection window.
 */
public final class ReceiveDiamondDialog extends BaseDialogFragment {
	public static final int DEFAULT_FLAG = 0;

	public static final void showReceiveDiamondDialog(FragmentManager fragmentManager, TextLabelSource tintBean) {
		ReceiveDiamondDialog dialog = new ReceiveDiamondDialog();
		Bundle bundle = new Bundle();
		// The source's subtitle is stored under the image key and later loaded as the image URL.
		bundle.putString("tintImgUrl", tintBean.getSubtitle());
		bundle.putString("tintTitle", tintBean.getTitle());
		bundle.putString("tintStr", tintBean.getHint());
		dialog.setArguments(bundle);
		dialog.show(fragmentManager, ReceiveDiamondDialog.class.getName());
	}

	@Override
	public void bindViews(View view) {
		Bundle args = getArguments();
		// Each value falls back to null when the dialog has no arguments, for example when it is
		// created without showReceiveDiamondDialog.
		String imgUrl = args != null ? args.getString("tintImgUrl") : null;
		Bundle args2 = getArguments();
		String title = args2 != null ? args2.getString("tintTitle") : null;
		Bundle args3 = getArguments();
		String tip = args3 != null ? args3.getString("tintStr") : null;
		ImageLoader.Builder imageHelper = getImageHelper();
		imageHelper.urlPath = imgUrl;
		imageHelper.into((ImageView) findViewById3(R.id.dialog_receive_diamond_image));
		viewHelper.setText(R.id.dialog_receive_diamond_title, title);
		viewHelper.setText(R.id.dialog_receive_diamond_str, tip);
		viewHelper.setOnClickListener(R.id.dialog_receive_diamond_confirm, new ViewClickAction(this, 1));
	}

	@Override
	public float getWidthFraction() {
		return 0.68f;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.dialog_receive_diamond;
	}
}
