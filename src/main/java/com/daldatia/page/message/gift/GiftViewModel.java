/*
 * Sets each loaded GiftBag as the view's model, then shows the bag's gift list as the items.
 */
package com.daldatia.page.message.gift;

import app.chorus.Response;

import gift.GiftBag;

public final class GiftViewModel extends GiftInterface.ViewModel {
    @Override
    public void onDataLoaded(GiftBag response) {
        GiftBag r = (GiftBag) response;
        ((GiftInterface.View2) view()).setModel(r);

        ((GiftInterface.View2) view()).showItems(r.getGiftList());
    }
}
