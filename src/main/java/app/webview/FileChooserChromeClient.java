/*
 * Answers a page's file input by storing the WebView's pending callback on the browse activity and
 * showing an action sheet with camera and album rows. ImagePickerCallback acts on the chosen row,
 * and the stored callback is later answered through the activity, as ImagePickerCallback's cancel
 * case does with null.
 */
package app.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.dialog3.ActionSheet;
import app.data.ItemSpec;
import app.util.AppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

import java.util.ArrayList;

public class FileChooserChromeClient extends WebChromeClient {
    public final WebViewOfBrowseActivity activity;

    public FileChooserChromeClient(WebViewOfBrowseActivity page) {
        this.activity = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

  @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored before the sheet is shown because the result comes back later through the
        // activity, not through this method.
        activity.filePathCallback = filePathCallback;
    ActionSheet actionSheet = new ActionSheet(activity, null);
    ImagePickerCallback dialogCallback = new ImagePickerCallback(activity);
    ArrayList<ItemSpec> menuItems = new ArrayList<>();
    // Ids 0 and 1 match the camera and album cases in ImagePickerCallback.onCount.
    menuItems.add(new ItemSpec(0, AppUtils.getStringById(R.string.creame), true, R.drawable.app_photo_detail_del_img, 19));
    menuItems.add(new ItemSpec(1, AppUtils.getStringById(R.string.phone_album), true, R.drawable.app_photo_detail_del_img, 19));
    actionSheet.setItems(menuItems);
        actionSheet.listener = dialogCallback;
        actionSheet.dialog.show();
        // Returning true tells WebView the app now owns filePathCallback, so it has to be
        // answered, with null on cancel, before another chooser can open.
        return true;
    }
}
