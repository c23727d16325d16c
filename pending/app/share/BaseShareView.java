package app.share;

import com.daldatia.page.share.ShareInterface;

import lq.d0_2;

/**
 * Subclasses get the exception handler from ShareView's default implementation unless they
 * override provideExceptionHandler.
 */
public abstract class BaseShareView implements ShareInterface.BaseView {
    @Override
    public d0_2 provideExceptionHandler() {
        return ShareInterface.ShareView.DefaultImpls.getExceptionHandler(this);
    }
}
