/*
 * Pager adapter that builds one song-list page per entry in mSongInfo2s, titled with that entry's
 * mTitle. The fragment creates it only when that list is non-empty, and each page gets its search
 * arguments from its entry.
 */
package com.daldatia.page.selrovex.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.chorus.SongInfoList;

import com.daldatia.page.selrovex.songlist.SongListFragment;

public class SongInfoPagerAdapter extends FragmentPagerAdapter {

    public final SongInfoList songInfo;

    public SongInfoPagerAdapter(SelroVexFragment selroVexFragment, FragmentManager fragmentManager, int behaviorResumeOnlyCurrentFragment, SongInfoList songInfo) {
        super(fragmentManager, behaviorResumeOnlyCurrentFragment);
        this.songInfo = songInfo;
    }

    @Override
    public int getCount() {
        // Reads mSongInfo2s on every call. The fragment guarantees it is non-null and non-empty
        // before building this adapter.
        return songInfo.mSongInfo2s.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return songInfo.mSongInfo2s.get(position).mTitle;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment rootFragment = null;
        try {
            rootFragment = SongListFragment.class.newInstance();
            final Bundle arguments = new Bundle();
            // Every page gets type 60003 and the entry's mType as a string keyword. For example,
            // an mType of 7 gives the keyword "7".
            arguments.putInt("type", 60003);
            arguments.putString("keyWord", String.valueOf(songInfo.mSongInfo2s.get(position).mType));
            rootFragment.setArguments(arguments);
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return rootFragment;
    }
}
