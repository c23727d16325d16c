/*
 * Hosts a single SearchWrapperFragment in content_fl and gives it first chance at key presses.
 * onCreate copies the launch intent's index, key_word and live_type extras into the fragment's
 * arguments, with 0 as the default for the two ints. It tags the fragment with its class name so
 * onKeyDown can find it again.
 */
package com.daldatia.page.selrovex.search;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.BasePresenter;
import com.daldatia.page.selrovex.search.wrapper.SearchWrapperFragment;
import com.lorvevo.app.kge.R;

public final class SearchActivity extends BasePresenter {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Fragment fragment = new SearchWrapperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", getIntent().getIntExtra("index", 0));
        bundle.putString("key_word", this.getIntent().getStringExtra("key_word"));
        bundle.putInt("live_type", this.getIntent().getIntExtra("live_type", 0));
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_fl, fragment, SearchWrapperFragment.class.getName());
        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Looks the fragment up by the same tag used in onCreate; if it is a BaseMvpFragment and
        // its onKeyEvent returns true the key is consumed, otherwise the activity's default
        // handling runs.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SearchWrapperFragment.class.getName());
        boolean handled;
        if (fragment instanceof BaseMvpFragment) {
            handled = ((BaseMvpFragment) fragment).onKeyEvent(keyCode, event);
            if (handled) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
