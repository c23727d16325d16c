/*
 * A predicate that lets through only download tasks whose status is 4. The loader passed to the
 * constructor is not kept.
 */
package com.daldatia.base;

import com.daldatia.network.DownloadTask;

import io.reactivex.functions.Predicate;

public class DownloadCompletedFilter implements Predicate {
    public DownloadCompletedFilter(KuroRepository loader) {
    }

    @Override
    public boolean test(Object obj) {
        return 4 == ((DownloadTask) obj).status;
    }
}
