/*
 * List adapter for TelephoneCountry items. Each row uses layout_country_code_item, with the
 * country in one text view and its code in the other. Every item given to bindItem must be a
 * TelephoneCountry, or the cast throws ClassCastException.
 */
package app.signin;

import android.content.Context;

import app.ui4.BaseListAdapter;

import adapter.BaseViewHolder;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final class CountryCodeAdapter extends BaseListAdapter {
  public CountryCodeAdapter(Context context) {
    super(context);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  @Override
  public int getLayoutResource(int i) {
    return R.layout.layout_country_code_item;
  }

  @Override
  public void bindItem(BaseViewHolder holder, int i, Object obj, int i2) {
    TelephoneCountry item = (TelephoneCountry) obj;
    Intrinsics.checkNotNullParameter(holder, "holder");
    Intrinsics.checkNotNullParameter(item, "item");
    holder.views.setText(R.id.country_code_item_country, item.getCountry());
    holder.views.setText(R.id.country_code_item_code, item.getCode());
  }
}
