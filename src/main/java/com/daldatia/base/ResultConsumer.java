/*
 * Rx consumer whose behaviour is chosen by mode. FLAG_SETTER (0) marks cached results as coming
 * from cache. Any other mode, such as STATS_SAVER (1), saves a successful FreeGiftCount's coin and
 * diamond counts for the current user through NoticeManager.
 */
package com.daldatia.base;

import app.chorus.CacheFlagged;
import app.audio3.AppConfig;
import gift2.GiftPresenter;
import gift2.FreeGiftCount;
import app.notice.NoticeManager;
import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer {
    public static final ResultConsumer FLAG_SETTER = new ResultConsumer(0);
    public static final ResultConsumer STATS_SAVER = new ResultConsumer(1);

    public final int mode;

    public ResultConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object o) {
        int i = mode;
        switch (i) {
            case 0:
                // Objects that are not CacheFlagged, null included, are passed over without error.
                if(o instanceof CacheFlagged) {
                    ((CacheFlagged) o).setFromCache(true);
                }
                break;
            default:
                // In this branch, a value that is not a FreeGiftCount throws ClassCastException.
                FreeGiftCount stats = (FreeGiftCount) o;
                int noSelection = GiftPresenter.NO_SELECTION;
                // A failed result saves nothing.
                if (stats.isSuccess()) {
                    NoticeManager manager = NoticeManager.getInstance();
                    AppConfig appConfig = AppConfig.INSTANCE;
                    String userId = AppConfig.getUserId();
                    Long coin = stats.getCoin();
                    // A missing count is passed as -1, which the manager does not store, so the
                    // saved count stays as it was.
                    manager.saveSecondaryCount(userId, coin != null ? coin.longValue() : -1);
                    NoticeManager manager2 = NoticeManager.getInstance();
                    String userId2 = AppConfig.getUserId();
                    Long diamond = stats.getDiamond();
                    // Diamond goes to the primary count and coin to the secondary, with the same
                    // -1 rule for a missing value.
                    manager2.savePrimaryCount(userId2, diamond != null ? diamond.longValue() : -1);
                    break;
                }
                break;
        }
    }
}
