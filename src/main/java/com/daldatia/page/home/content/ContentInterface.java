/*
 * Declares the content screen's model, presenter and view bases, and binds them through MvpBinding
 * to ContentShareLoader and ContentPresenterImpl. The view is a list fragment of Response data
 * with Object rows in a ShareListAdapter, and the presenter is a list presenter over the same
 * Response.
 */
package com.daldatia.page.home.content;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import app.chorus.Response;

import ui.list.ListBase;
import ui.list.ListFragment;

@MvpBinding(model = ContentShareLoader.class, presenter = ContentPresenterImpl.class)
interface ContentInterface extends MvpInterface {
    abstract class ContentPresenter<M extends ContentInterface.ContentModel, P extends ContentPresenter<?, ?, ?, ?>,
            A extends ShareListAdapter<Object>, V extends ContentInterface.ContentView<P, A>> extends ListInterface.ListPresenter<Response, M, V> {
    }

    abstract class ContentModel extends ListBase<Response> {
    }

    abstract class ContentView<P extends ContentPresenter<?, ?, ?, ?>, A extends ShareListAdapter<Object>> extends ListFragment<P, Response, Object, A> {
    }
}
