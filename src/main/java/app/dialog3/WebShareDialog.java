/*
 * Shows a share panel whose platform rows are chosen by a '$'-separated code string. The main
 * constructor hides all four rows, reveals those named in shareTypes, wires clicks to this object
 * and builds a non-cancelable Dialog; show sizes it against the current activity's display. Taps
 * on the first two rows go through shareTo, and the cancel icon dismisses.
 */
package app.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import share.ShareHelper;

import app.ads.ActivityHolder;
import app.ads.ScreenSupport;
import app.audio3.Toaster;
import app.util.AppUtils;

public class WebShareDialog implements View.OnClickListener{
	public Activity activity = null;
	public Dialog dialog = null;
	public ShareHelper shareHelper = null;
	public WebShareDialog(Activity activity, String title, String shareTypes, String content) {
		this.activity = activity;
		View layout = LayoutInflater.from(this.activity).inflate(R.layout.web_share_dialog_layout, null);
		LinearLayout wechatFriend = (LinearLayout) layout.findViewById(R.id.web_share_wechat_friend_layout);
		LinearLayout wechatFriendCircle = (LinearLayout) layout.findViewById(R.id.web_share_wechat_friend_circle_layout);
		LinearLayout qq = (LinearLayout) layout.findViewById(R.id.web_share_qq_layout);
		LinearLayout xinlang = (LinearLayout) layout.findViewById(R.id.web_share_sina_layout);
		wechatFriend.setVisibility(View.GONE);
		wechatFriendCircle.setVisibility(View.GONE);
		qq.setVisibility(View.GONE);
		xinlang.setVisibility(View.GONE);
		if(shareTypes != null){
			// Split takes a regex, so $ is escaped: "0$2" gives [0, 2] and reveals the first row
			// and the qq row; unknown codes are ignored and a null string leaves all rows hidden.
			String[] types = shareTypes.split("\\$");
			if(types != null && types.length > 0){
				for(int i = 0; i < types.length; i++){
					if("0".equals(types[i])){
						wechatFriend.setVisibility(View.VISIBLE);
					}else if("1".equals(types[i])){
						wechatFriendCircle.setVisibility(View.VISIBLE);
					}else if("2".equals(types[i])){
						qq.setVisibility(View.VISIBLE);
					}else if("3".equals(types[i])){
						xinlang.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		View cancel = layout.findViewById(R.id.web_share_cancle_iv);
		cancel.setOnClickListener(this);
		wechatFriend.setOnClickListener(this);
		wechatFriendCircle.setOnClickListener(this);
		qq.setOnClickListener(this);
		xinlang.setOnClickListener(this);
		dialog = new Dialog(this.activity, R.style.WebShareDialogStyle);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
	}
	
	public void shareTo(String shareType){
		// The helper is created on the first call and reused after that.
		if(shareHelper == null){
			shareHelper = new ShareHelper(activity);
		}
		
		Toaster.showToast(HeroApplication.instance, AppUtils.getStringById(R.string.not_install_weixin));
	}
	
	@Override
	public void onClick(View v) {
                // The cancel icon only dismisses; it returns before the row checks.
                if (v.getId() == R.id.web_share_cancle_iv) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }
			if(v.getId() == R.id.web_share_wechat_friend_layout){
				// Click codes differ from the shareTypes codes: the row revealed by 0 passes 1,
				// and the one revealed by 1 passes 2.
				shareTo("1");
			}else if(v.getId() == R.id.web_share_wechat_friend_circle_layout){
				shareTo("2");
			}
        }

	public void show() {
		dialog.show();
		// Metrics come from ActivityHolder's current activity, not the activity passed in.
		Display d = (ActivityHolder.getInstance().getCurrentActivity().getWindowManager()
				.getDefaultDisplay()); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth() - ScreenSupport.scaleInt(100); // 宽度为屏幕宽度减去两侧边距
		dialog.getWindow().setAttributes(p); // 设置生效
	}

	/**
	 * Sets only the activity; no layout or Dialog is built, so dialog stays null.
	 */
	public WebShareDialog(Activity activity, String title, String content) {
		this.activity = activity;
	}

}
