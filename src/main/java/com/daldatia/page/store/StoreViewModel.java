/*
 * Concrete store view model; all behaviour comes from AbstractStoreViewModel, typed to the store
 * model and view.
 */
package com.daldatia.page.store;

public final class StoreViewModel extends AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> {
}
