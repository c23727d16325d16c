package com.lorvevo.app.kge.manager;

/**
 * Who hears the share sheet's channel picks: ShareManager, to which the share dialogs hand each
 * pick (as ShareManager.shareToChannel).
 */
public interface ShareCallback {
}
