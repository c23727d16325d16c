/*
 * Gives a pager one SongListFragment page per entry of categories.mD, with the page count taken
 * from that list and each page titled with its entry's mTitle.
 */
package com.daldatia.page.selrovex.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daldatia.page.selrovex.songlist.SongListFragment;

import app.chorus.ModuleList;

public class SelroVexPagerAdapter extends FragmentPagerAdapter {

    public final ModuleList categories;

    public SelroVexPagerAdapter(SelroVexFragment host, FragmentManager fm, int behavior, ModuleList categories) {
        super(fm, behavior);
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.mD.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.mD.get(position).mTitle;
    }

    /**
     * Each call builds a new fragment whose arguments carry type 60003 and the entry's mListId as
     * a decimal string under keyWord; if reflective creation fails, the stack trace is printed and
     * null is returned.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment sf = null;

        Bundle b = new Bundle();
        b.putInt("type", 60003);
        b.putString("keyWord", String.valueOf(categories.mD.get(position).mListId));

        try {
            sf = (SongListFragment.class.newInstance());
            sf.setArguments(b);
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }

        return sf;
    }
}
