package com.daldatia.base;

import androidx.fragment.app.Fragment;

import app.download3.ImageHelperHolder;

/**
 * The fragment under the app's MVP fragments; a page says through getLayoutResId how its layout is
 * wrapped (see BaseMvpFragment.onCreateView).
 */
public abstract class BaseFragment extends Fragment implements ImageHelperHolder {

    /**
     * The page's wrap flags: low 4 bits wrap, bits 4-7 the progress layout, bits 8-11 content under
     * the top bar. 0: the page's own layout as it is.
     */
    public int getLayoutResId() {
        return BaseMvpFragment.DEFAULT_FLAGS;
    }
}
