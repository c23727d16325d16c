/*
 * A view model typed on GuideTask that adds nothing to MvvmViewModel.
 */
package com.daldatia.page.common.activity;

import app.task.GuideTask;
import com.daldatia.base.MvvmViewModel;

public final class CommonViewModel extends MvvmViewModel<GuideTask> {
}
