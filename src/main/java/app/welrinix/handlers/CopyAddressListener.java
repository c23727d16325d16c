/*
 * On click, copies the text of the activity's address view to the clipboard and shows a
 * copy-success toast. If the view cannot be found, nothing happens.
 */
package app.welrinix.handlers;

import android.view.View;
import android.widget.TextView;

import app.audio3.Toaster;
import app.util.AppUtils;

import com.daldatia.page.importsong.pc.WelriNixActivity;
import com.lorvevo.app.kge.R;

public final class CopyAddressListener implements View.OnClickListener {
  public final WelriNixActivity activity;

  public CopyAddressListener(WelriNixActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    TextView addressView = (TextView) activity.findChildView(R.id.address);
    if (addressView != null) {
      AppUtils.copyToClipboard(addressView.getText());
      Toaster.showToast(addressView.getContext(), R.string.copy_success);
    }
  }
}
