/*
 * Declares a presenter type that adds nothing to BasePresenter2.
 */
package app.task;

import com.daldatia.base.BasePresenter2;

public final class GuideTask extends BasePresenter2 {
}
