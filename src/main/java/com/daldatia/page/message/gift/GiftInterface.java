/*
 * Declares the gift list contract, binding GiftViewModel as presenter and UserGiftPageLoader as
 * model. Each loaded page is a GiftBag, and the view lists GiftRecord items through the shared
 * list bases.
 */
package com.daldatia.page.message.gift;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import message.gift.UserGiftPageLoader;

import gift.GiftBag;
import gift.GiftRecord;

import ui.list.ListBase;
import ui.list.ListCallbacks;

@MvpBinding(
        presenter = GiftViewModel.class,
        model = UserGiftPageLoader.class)
public interface GiftInterface extends MvpInterface {
    abstract class Model extends ListBase<GiftBag> {
    }

    interface View2 extends ListCallbacks<GiftBag, GiftRecord> {
    }

    abstract class ViewModel extends ListInterface.ListPresenter<GiftBag, Model, View2> {
    }
}
