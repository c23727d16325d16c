/*
 * Subclass of the base presenter that adds and overrides nothing, so it behaves exactly like its
 * superclass.
 */
package app.ui2;

import com.daldatia.base.BasePresenter2;

public final class DefaultDialog extends BasePresenter2 {
}
