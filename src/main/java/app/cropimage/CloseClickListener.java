/*
 * Each click calls finish() on the ClipImageActivity given to the constructor, with no other
 * checks or state.
 */
package app.cropimage;

import android.view.View;

import com.lorvevo.app.kge.cropimage.ClipImageActivity;

public class CloseClickListener implements View.OnClickListener { // 个人图片剪切界面关闭按钮
    public final ClipImageActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    public CloseClickListener(ClipImageActivity cropImageActivity) {
        this.activity = cropImageActivity;

    }
}
