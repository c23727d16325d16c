package com.daldatia.page.personal.profile;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Lays out the profile's personal-information entries in a grid of spanCount columns; the profile
 * builds a new one whenever the column count changes.
 */
public class ProfileLayoutManager extends GridLayoutManager {

    public ProfileLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
