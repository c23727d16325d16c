/*
 * Picks, by the activity's runtime type, a handler that forwards result triples to that activity's
 * own onActivityResult, and wraps it in a ContinuationResultReceiver. Only the eight listed
 * activity types get a receiver; any other type returns null, which ImagePicker takes as having no
 * host to deliver to.
 */
package app.picker;

import android.app.Activity;

import com.daldatia.page.message.msg.MsgContentActivity;
import com.daldatia.page.personal.album.PhotosActivity;
import com.lorvevo.app.kge.activity.ShareActivity;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;
import com.lorvevo.app.kge.me.activity.AlbumHomeActivity;
import com.lorvevo.app.kge.me.activity.AlbumPictureBrowserActivity;
import com.lorvevo.app.kge.me.activity.AlbumUploadActivity;
import com.lorvevo.app.kge.me.activity.SetupChatBackgroundActivity;

import cq.j_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * 根据宿主 Activity 类型构造对应的 ActivityResultReceiver。
 */
public final class ActivityLaunchers {

	/**
	 * 为给定 Activity 返回对应子类的 ResultReceiver，未匹配则返回 null。
	 */
	public static ActivityResultReceiver resultReceiverFor(Activity activity) {
		// Throws if activity is null, before any type check runs.
		Intrinsics.checkNotNullParameter(activity, "<this>");

		j_2 handler = null;

		// Checks run top to bottom and the first match wins, so if one listed class ever extends
		// another, the subclass must be tested first.
		if (activity instanceof ShareActivity) {
			handler = new ShareResultHandler(activity);
		} else if (activity instanceof WebViewOfBrowseActivity) {
			handler = new WebViewResultHandler(activity);
		} else if (activity instanceof AlbumHomeActivity) {
			handler = new AlbumHomeResultHandler(activity);
		} else if (activity instanceof AlbumPictureBrowserActivity) {
			handler = new AlbumPictureResultHandler(activity);
		} else if (activity instanceof AlbumUploadActivity) {
			handler = new AlbumUploadResultHandler(activity);
		} else if (activity instanceof SetupChatBackgroundActivity) {
			handler = new SetupChatBackgroundResultHandler(activity);
		} else if (activity instanceof MsgContentActivity) {
			handler = new MsgContentResultHandler(activity);
		} else if (activity instanceof PhotosActivity) {
			handler = new PhotosResultHandler(activity);
		}

		if (handler != null) {
			return new ContinuationResultReceiver(handler);
		}
		return null;
	}
}
