/*
 * Handles the buttons of the share success prompt that ShareManager2 builds: cancel closes the
 * manager's current dialog, confirm also finishes the activity, and option clicks are ignored.
 */
package app.download2;

import android.app.Activity;

import app.dialog3.PromptDialog.PromptListener;

public class ShareDialogCallback implements PromptListener {
	
	public final ShareManager2 shareManager;
	public final Activity activity;
	
	public ShareDialogCallback(ShareManager2 shareManager, Activity activity) {
		this.shareManager = shareManager;
		this.activity = activity;
	}
	
	@Override
	public void onCancel(boolean isPromptDialog) {
		if(shareManager.dialog!= null)
		{
			shareManager.dialog.dismiss();
		}
		
	}

	@Override
	public void onConfirm() {
		// When no dialog has been built, confirm does nothing at all, so the activity stays open.
		if(shareManager.dialog!= null)
		{
			shareManager.dialog.dismiss();
			
			activity.finish();
	
		}
		
	}

	@Override
	public void onOption(int code, boolean checked) {
		
	}

}
