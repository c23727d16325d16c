/*
 * Index callback that shares to the manager's current shareChannel when index 1 is reported; every
 * other index is ignored.
 */
package app.picker;

import app.callback.IndexCallback;
import com.lorvevo.app.kge.manager.ShareManager;

public class ShareListener implements IndexCallback {
    public final ShareManager manager;

    public ShareListener(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onIndex(int index) {
        if (1 == index) {
            // 执行分享
            this.manager.shareToTarget(this.manager.shareChannel);
        }
    }
}
