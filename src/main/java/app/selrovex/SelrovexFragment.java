/*
 * A presenter subclass that adds nothing to BasePresenter2.
 */
package app.selrovex;

import com.daldatia.base.BasePresenter2;

public final class SelrovexFragment extends BasePresenter2 {
}
