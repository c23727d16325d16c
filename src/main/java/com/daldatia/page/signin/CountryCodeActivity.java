/*
 * Shows a pickable list of telephone country codes, grouped into lettered sections. onCreate sets
 * up the top bar and asks the presenter to load the codes, and onPresenterReady observes the
 * resulting LiveData. GradientDecoration draws section headers from getSectionTitle. The side
 * index scrolls to the first country with the chosen letter, and tapping a row returns its code as
 * the activity result.
 */
package com.daldatia.page.signin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;

import app.audio3.Utils;
import app.guide.ObserverAdapter;
import app.signin.CountryCodeAdapter;
import app.signin.TelephoneCountry;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpInterface;
import com.daldatia.widget.MTopBar;
import com.daldatia.widget.SideView;
import com.lorvevo.app.kge.R;

import decoration.GradientDecoration;
import app.widget.RecyclerScroller;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class CountryCodeActivity extends MvpActivity
        implements CountryCodeInterface.View2, BaseAdapter2.ItemHolder<TelephoneCountry>,
        SideView.SideListener, GradientDecoration.DecorationListener {

    public static final int ZERO_INDEX = 0;

    /**
     * Looks up the list view on first access and adds the header decoration at that point, so the
     * decoration is attached only once.
     */
    public final Lazy recyclerView = LazyKt.lazy(new Function0<RecyclerView>() {
        @Override
        public RecyclerView invoke() {
            final View findViewById = CountryCodeActivity.this.viewDelegate.findViewById(R.id.country_code_list);
            final RecyclerView recyclerView = (RecyclerView) findViewById;
            GradientDecoration gradientDecoration = new GradientDecoration(CountryCodeActivity.this, new int[]{-723724, -6908266});
            // Header height is 27.5 dp converted to pixels, and the text size is 15 converted with
            // dpToSp.
            gradientDecoration.headerHeight = Utils.dpToPx(recyclerView.getContext(), 27.5f);
            gradientDecoration.setTextSize(Utils.dpToSp(recyclerView.getContext(), 15.0f));
            recyclerView.addItemDecoration(gradientDecoration);
            return recyclerView;
        }
    });
    /**
     * Creating the adapter also sets it on the RecyclerView, so the first getAdapter() call is
     * what wires up the list.
     */
    public final Lazy adapter = LazyKt.lazy(new Function0<BaseRecyclerAdapter>() {
        @Override
        public BaseRecyclerAdapter invoke() {
            BaseRecyclerAdapter adapter = new CountryCodeAdapter(CountryCodeActivity.this);
            adapter.listener = CountryCodeActivity.this;
            RecyclerView recyclerView = (RecyclerView) CountryCodeActivity.this.recyclerView.getValue();
            recyclerView.setAdapter(adapter);
            return adapter;
        }
    });
    /**
     * Entry 0 is the side-index label that onSymbolSelected maps to "#". Entry 1 is the title
     * shown for the "#" section.
     */
    public final Lazy headerNames = LazyKt.lazy(new Function0<String[]>() {
        @Override
        public String[] invoke() {
            return new String[]{CountryCodeActivity.this.getString(R.string.sign_in_05), CountryCodeActivity.this.getString(R.string.gitf_type3)};
        }
    });

    public final CountryCodeAdapter getAdapter() {
        return (CountryCodeAdapter) adapter.getValue();
    }

    public final String[] getHeaderNames() {
        return (String[]) headerNames.getValue();
    }

    @Override
    public int getCount() {
        return getAdapter().getItemCount();
    }

    @Override
    public void onItemClick(View view, TelephoneCountry t, int i) {
        Intent intent = new Intent();
        intent.putExtra("country_code", t.getCode());
        // -1 is the value of Activity.RESULT_OK. The caller reads the code from the "country_code"
        // extra.
        setResult(-1, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_country_code);
        MTopBar topBar = getTopBar();
        topBar.setCenterTitle(R.string.pick_country_and_region);
        topBar.setLeftIconVisible(true);
        topBar.setListener(new MTopBar.TopBarClickAdapter() {
            @Override
            public void onLeftClick(View view) {
                CountryCodeActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        ((CountryCodeInterface.Presenter) getPresenter4()).loadCountryCodes();
    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher attacher) {
        CountryCodeInterface.Presenter presenter = (CountryCodeInterface.Presenter) attacher;
        presenter.getCountryCodeData().observe(this, new ObserverAdapter(this, 3));
    }

    @Override
    public void onSymbolSelected(int position, String symbol) {
        // The items store "#" as their alpha, so the localized side label has to be translated
        // back before comparing.
        if (Objects.equals(symbol, getHeaderNames()[0])) {
            symbol = "#";
        }
        List<TelephoneCountry> data = getAdapter().items;
        // A linear search for the first item whose alpha equals the symbol, giving -1 when there
        // is none. For example, alphas [#, A, A, B] and symbol "B" give i = 3.
        int i = 0;
        Iterator<TelephoneCountry> it = data.iterator();
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (Objects.equals(it.next().getAlpha(), symbol)) {
                break;
            } else {
                i++;
            }
        }
        // Nothing scrolls when no item matches.
        if (i != -1) {
            RecyclerView recyclerView = (RecyclerView) this.recyclerView.getValue();
            // The default speed is the smooth scroller's own, 25 ms per inch.
            RecyclerScroller.scrollToPosition(recyclerView, i, -1, 25f);
        }
    }

    @Override
    public String getSectionTitle(int position) {
        List<TelephoneCountry> data = getAdapter().items;
        // getOrNull returns null for a position outside the list instead of throwing.
        TelephoneCountry telephoneCountry = CollectionsKt.getOrNull(data, position);
        if (telephoneCountry != null) {
            String alpha = telephoneCountry.getAlpha();
            if (alpha != null) {
                // "#" items get the localized title. The result is null when the position has no
                // item or the item has no alpha.
                return Objects.equals(alpha, "#") ? getHeaderNames()[1] : alpha;
            }
        }
        return null;
    }
}
