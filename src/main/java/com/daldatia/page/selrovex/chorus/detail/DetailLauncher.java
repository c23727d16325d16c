/*
 * Login callback that opens the chorus detail screen from a fragment once the user is logged in.
 * It puts the record id and song name under the same extra keys that DetailActivity reads in
 * onCreate.
 */
package com.daldatia.page.selrovex.chorus.detail;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.audio3.LoginUtil;

public class DetailLauncher implements LoginUtil.LoginCallback {

    public final Fragment fragment;
    public final String recordId;
    public final String songName;

    public DetailLauncher(Fragment fragment, String recordId, String songName) {
        this.fragment = fragment;
        this.recordId = recordId;
        this.songName = songName;
    }

    @Override
    public void onLoggedIn() {
        Intent intent = new Intent(fragment.getContext(), DetailActivity.class);
        intent.putExtra("intent_extra_record_id", recordId);
        intent.putExtra("intent_extra_song_name", songName);
        fragment.startActivity(intent);
    }
}
