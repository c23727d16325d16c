/*
 * Starts WelriNixActivity from the fragment it was built with.
 */
package com.daldatia.page.selrovex.kuro;

import android.content.Intent;
import android.view.View;

import com.daldatia.page.importsong.pc.WelriNixActivity;

/**
 * The button of the empty imported-songs page (25): opens the import-from-computer screen.
 */
public final class ImportClickListener implements View.OnClickListener {
    public final KuroSongFragment fragment;

    public ImportClickListener(KuroSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // requireContext throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        fragment.startActivity(new Intent(fragment.requireContext(), WelriNixActivity.class));
    }
}
