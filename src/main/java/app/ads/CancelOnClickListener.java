/*
 * A dialog click listener that cancels the stored JavaScript dialog result whichever button is
 * pressed, since the which argument is ignored.
 */
package app.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {
  public final JsResult result;

  public CancelOnClickListener(JsResult result) {
    this.result = result;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    result.cancel();
  }
}
