/*
 * Declares the user space content contract on top of the home content base classes. The
 * presenter's loadContent and the model's requestContent both take a share record and an isFirst
 * flag, and the view's showContent receives that record with a refresh flag. The annotation pairs
 * UserSpaceDataRequester as model with ContentPresenterImpl as presenter.
 */
package com.daldatia.page.userspacecenter.content;

import io.reactivex.Observable;

import app.chorus.BaseResponse2;
import app.chorus.ShareRecord;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

@MvpBinding(model = UserSpaceDataRequester.class, presenter = ContentPresenterImpl.class)
public interface ContentInterface extends MvpInterface {
    abstract class ContentPresenter
            extends com.daldatia.page.home.content.ContentPresenterImpl<
            ContentInterface.ContentModel, ContentInterface.ContentPresenter, ContentAdapter,
            ContentInterface.ContentView<ContentPresenter, ContentAdapter>> {
        public abstract void loadContent(final ShareRecord shareInfo, final boolean isFirst);
    }

    abstract class ContentView<P extends ContentPresenter, A extends ContentAdapter>
            extends com.daldatia.page.home.content.ContentFragment<P, A> {
        public abstract void showContent(ShareRecord shareInfo, boolean refresh);
    }

    abstract class ContentModel extends com.daldatia.page.home.content.ContentShareLoader {
        public abstract Observable<BaseResponse2> requestContent(final ShareRecord shareInfo, final boolean isFirst);
    }
}
