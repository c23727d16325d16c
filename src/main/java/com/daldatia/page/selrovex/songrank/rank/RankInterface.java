/*
 * Ties the rank list's view, presenter and model classes to one header type, RankHeader, and one
 * entry type, RankEntry. The binding annotation names RankModelImpl and RankPresenterImpl as the
 * model and presenter to create.
 */
package com.daldatia.page.selrovex.songrank.rank;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import app.chorus.RankHeader;

import on.RankEntry;

import ui.list.ListBase;
import ui.list.ListFragment;

@MvpBinding(model = RankModelImpl.class, presenter = RankPresenterImpl.class)
interface RankInterface extends MvpInterface
{
    abstract class RankView extends ListFragment<RankPresenter, RankHeader, RankEntry, RankAdapter>
    {
    }

    abstract class RankPresenter extends ListInterface.ListPresenter<RankHeader, RankModel, RankView>
    {
    }

    abstract class RankModel extends ListBase<RankHeader>
    {
    }
}
