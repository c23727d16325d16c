package ui.list;

import bp.g_2;

import app.chorus.Response;

import app.comment2.CommentListProvider;

import com.daldatia.page.common.CommonModel;

import qo.j_2;
import qo.p_2;

public abstract class ListBase<R extends Response> extends CommonModel {
    public j_2<? extends R> createRequest(Object... params) {
        // Default request is a shared placeholder; subclasses that load data override this.
        return (j_2<? extends R>) (j_2) g_2.c0;
    }

    public p_2<? extends R> createObservable(Object... params) {
        // Like createRequest, the default observable is a shared instance, cast to the expected
        // type without checks.
        return (p_2<? extends R>) (p_2) dp.d_2.c0;
    }

    public boolean isLegacyPage() {
        // Only comment-list providers are treated as legacy pages.
        return this instanceof CommentListProvider;
    }
}
