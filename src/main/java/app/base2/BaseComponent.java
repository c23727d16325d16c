/*
 * Empty subclass of BasePresenter2 that adds no members or behaviour.
 */
package app.base2;

import com.daldatia.base.BasePresenter2;

public class BaseComponent extends BasePresenter2 {

}
