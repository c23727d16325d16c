/*
 * Runs on its looper thread and applies a decoded result to its ImageView. When decoding gave no
 * bitmap, it shows a placeholder drawable instead.
 */
package app.ui4;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.lorvevo.app.kge.R;

//结果回调handler
public class ImageResultHandler extends Handler {
	
	public ImageResultHandler(AsyncImageLoader loader) {
	}
	
	@Override
	public void handleMessage(Message msg) {
		AsyncImageLoader.DecodeResult decodeResult = (AsyncImageLoader.DecodeResult) msg.obj;
		ImageView view = decodeResult.view;
		Bitmap bitmap = decodeResult.bitmap;
		String path = decodeResult.path;
		// 检查tag，避免imageview已被复用时显示错误的图片
		if (view.getTag().toString().equals(path)) {
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			} else {
				view.setImageResource(R.drawable.chat_photos_pictures_no);
			}
		}
	}
}
