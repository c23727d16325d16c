/*
 * Binds the common activity's MVP contract to GuideTask as model and CommonViewModel as presenter,
 * with an empty nested presenter contract.
 */
package com.daldatia.page.common.activity;

import app.task.GuideTask;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

@MvpBinding(model = GuideTask.class, presenter = CommonViewModel.class)
public interface CommonInterface extends MvpInterface {

    interface CommonPresenter extends MvpView {

    }
}
