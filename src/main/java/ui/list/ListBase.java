/*
 * Default model for list pages. Unless overridden, createRequest completes empty and
 * createObservable never emits, so neither produces a response; isLegacyPage is true only for
 * comment list providers.
 */
package ui.list;

import app.chorus.Response;

import app.comment2.CommentListProvider;

import com.daldatia.page.common.CommonModel;

import io.reactivex.Observable;
import io.reactivex.Single;

public abstract class ListBase<R extends Response> extends CommonModel {
    public Observable<? extends R> createRequest(Object... params) {
        return Observable.empty();
    }

    public Single<? extends R> createObservable(Object... params) {
        return Single.never();
    }

    public boolean isLegacyPage() {
        return this instanceof CommentListProvider;
    }
}
