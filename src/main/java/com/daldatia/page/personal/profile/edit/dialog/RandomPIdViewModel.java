package com.daldatia.page.personal.profile.edit.dialog;

import app.kg.model.RandomPIds;
import app.chorus.Response;

/**
 * Adds no state; list loading is left to the inherited presenter.
 */
public final class RandomPIdViewModel extends RandomPIdInterface.ViewModel {

    @Override
    public void onDataLoaded(RandomPIds response) {
        // Loaded items need no extra handling here.
    }
}
