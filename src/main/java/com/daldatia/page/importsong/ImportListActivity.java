package com.daldatia.page.importsong;

import android.os.Bundle;

import com.daldatia.page.selrovex.songlist.SongListActivity;

/**
 * The import list that the web page opens in debug mode with a title and a live type: the local
 * songs' list page (type 9), the page the release build opens for the same command.
 */
public class ImportListActivity extends SongListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("type", 9);
        super.onCreate(savedInstanceState);
    }
}
