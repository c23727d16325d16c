/*
 * Shows a song list screen that is opened through start. The top bar title is taken from the
 * intent extras, and every attached fragment receives those same extras as its arguments. The top
 * bar's left icon finishes the screen, and every finish reports RESULT_OK to the caller.
 */
package com.daldatia.page.selrovex.songlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.daldatia.base.BasePresenter;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

public class SongListActivity extends BasePresenter {

    /**
     * A req_code of 0 starts the activity plainly; any other value starts it for a result with
     * that code. The code itself is not put into the extras.
     */
    public static void start(Activity context, int from, String keyWord, String title, int req_code, int liveType) {
        Intent intent = new Intent(context, SongListActivity.class);
        intent.putExtra("type", from);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("title", title);
        intent.putExtra("live_type", liveType);
        if (req_code != 0) {
            context.startActivityForResult(intent, req_code);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void finish() {
        // Every finish, including the top bar's left icon, reports RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);

        Intent intent = getIntent();
        // With no intent the top bar keeps its default title and listener.
        if (intent == null) {
            return;
        }

        String name;
        String keyWord = intent.getStringExtra("keyWord");
        String title = intent.getStringExtra("title");
        int from = intent.getIntExtra("type", 0);
        // The title extra wins. Next, for types 1 to 3 only, a non-blank keyword is used.
        // Otherwise the type picks a string resource. Example: type 2 with keyword "  " trims to
        // blank and gets singer_song_female. Type 5 with any keyword gets pop_k_bang. An unknown
        // type gets app_name.
        if (title != null) {
            name = title;
        } else if ((1 == from || 2 == from || 3 == from) && keyWord != null && !keyWord.trim().isEmpty()) {
            name = keyWord;
        } else {
            int string_res_id;
            switch (from) {
                case 1:
                    string_res_id = R.string.singer_song_male;
                    break;
                case 2:
                    string_res_id = R.string.singer_song_female;
                    break;
                case 3:
                    string_res_id = R.string.singer_song_group;
                    break;
                case 4:
                    string_res_id = R.string.singer_song_easy;
                    break;
                case 5:
                    string_res_id = R.string.pop_k_bang;
                    break;
                case 6:
                    string_res_id = R.string.Im_singer;
                    break;
                case 7:
                    string_res_id = R.string.ktv_rank_bang;
                    break;
                case 8:
                    string_res_id = R.string.best_power;
                    break;
                case 1000:
                    string_res_id = R.string.auction_actor;
                    break;
                case 9:
                    string_res_id = R.string.song_from_local;
                    break;
                case 18:
                    string_res_id = R.string.song_from_download;
                    break;
                case 14:
                    string_res_id = R.string.song_from_system;
                    break;
                case 15:
                    string_res_id = R.string.song_from_net;
                    break;
                case 16:
                    string_res_id = R.string.song_from_chorus;
                    break;
                case 2003:
                    string_res_id = R.string.compere_01;
                    break;
                case 2004:
                    string_res_id = R.string.app_k_room_youtube_002;
                    break;
                default:
                    string_res_id = R.string.app_name;
                    break;
            }
            name = getString(string_res_id);
        }

        MTopBar topBar = getTopBar();
        topBar.setCenterTitle(name);
        topBar.setLeftIconVisible(true);
        topBar.setListener(new MTopBar.RightClickAdapter() {
            @Override
            public void onLeftClick(View viewClick) {
                finish();
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Each attached fragment receives the activity's extras (type, keyWord, title, live_type)
        // as its arguments.
        fragment.setArguments(getIntent().getExtras());
    }
}
