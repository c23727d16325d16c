package app.share;

import com.daldatia.page.share.ShareInterface;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Subclasses get the exception handler from ShareView's default implementation unless they
 * override getExceptionHandler.
 */
public abstract class BaseShareView implements ShareInterface.BaseView {
    @Override
    public CoroutineExceptionHandler getExceptionHandler() {
        return ShareInterface.ShareView.DefaultImpls.getExceptionHandler(this);
    }
}
