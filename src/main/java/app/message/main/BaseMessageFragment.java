/*
 * An empty subclass of BasePresenter2 that adds no behaviour of its own.
 */
package app.message.main;

import com.daldatia.base.BasePresenter2;

public final class BaseMessageFragment extends BasePresenter2 {}
