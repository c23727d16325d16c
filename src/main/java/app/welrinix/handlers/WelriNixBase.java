/*
 * Declares a final presenter that adds nothing to BasePresenter2.
 */
package app.welrinix.handlers;

import com.daldatia.base.BasePresenter2;

public final class WelriNixBase extends BasePresenter2 {}
