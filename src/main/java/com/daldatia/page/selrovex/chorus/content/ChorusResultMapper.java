/*
 * Maps a ChorusListResponse to a ChorusListResult by delegating to its toResponse. As an ad
 * action, its perform stops the AdSession it is given.
 */
package com.daldatia.page.selrovex.chorus.content;

import ads.AdAction;
import ads.AdSession;

import app.chorus.ChorusListResponse;
import app.chorus.ChorusListResult;

import io.reactivex.functions.Function;

public class ChorusResultMapper implements Function<ChorusListResponse, ChorusListResult>, AdAction {
    public static final AdAction INSTANCE = new ChorusResultMapper();

    public ChorusResultMapper(ContentModelImpl model) {}

    @Override
    public ChorusListResult apply(ChorusListResponse t) {
        return t.toResponse();
    }

    @Override
    public void perform(Object acquired) {
        ((AdSession) acquired).stop();
    }

    public ChorusResultMapper() {}
}
