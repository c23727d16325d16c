/*
 * Model that fetches the telephone country list from the repository by asking fetchItemsPage for
 * page -1 with the flag false. What those two arguments select is decided inside fetchItemsPage.
 */
package app.signin;

import com.daldatia.base.BasePresenter2;

import com.daldatia.page.signin.CountryCodeInterface;

import io.reactivex.Observable;

public final class CountryCodeFragment extends BasePresenter2 implements CountryCodeInterface.Model {
  @Override
  public Observable<TelephoneCountryList> fetchCountryCodes() {
    return getRepository().fetchItemsPage(-1, false);
  }
}
