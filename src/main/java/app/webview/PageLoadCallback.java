/*
 * After login, copies the current user id into the page controller and, only when built with
 * reload true, has it call notifyClientInfo.
 */
package app.webview;

import app.audio3.AppConfig;
import app.audio3.LoginUtil;

public class PageLoadCallback implements LoginUtil.LoginCallback {
    public final WebPageController owner;
    public final boolean refresh;

    public PageLoadCallback(WebPageController page, boolean reload) {
        owner = page;
        refresh = reload;
    }

    @Override
    public void onLoggedIn() {
        owner.userId = AppConfig.getUserId();
        if (refresh) {
            owner.notifyClientInfo();
        }
    }
}
