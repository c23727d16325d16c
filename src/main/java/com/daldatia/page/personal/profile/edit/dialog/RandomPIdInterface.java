/*
 * Declares the contract for a dialog that lists random ID candidates. The binding pairs
 * PIdChangeDialogHost as model with RandomPIdViewModel as presenter. The model pages RandomPIds
 * responses, and the dialog shows PIdInfo rows through a PIdAdapter.
 */
package com.daldatia.page.personal.profile.edit.dialog;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import ui.list.ListBase;
import ui.list.ListDialog;

import edit.pid.PIdAdapter;
import edit.pid.PIdChangeDialogHost;

import app.kg.model.PIdInfo;
import app.kg.model.RandomPIds;

@MvpBinding(model = PIdChangeDialogHost.class, presenter = RandomPIdViewModel.class)
public abstract class RandomPIdInterface implements MvpInterface {

    public static abstract class Model extends ListBase<RandomPIds> {
    }

    public static abstract class View2 extends ListDialog<ViewModel, RandomPIds, PIdInfo, PIdAdapter> {
    }

    public static abstract class ViewModel
            extends ListInterface.ListPresenter<RandomPIds, RandomPIdInterface.Model, RandomPIdInterface.View2> {
    }
}
