package com.daldatia.page.selrovex.kuro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.dialog3.SortPopupWindow;
import app.sortdata.SortItem;
import app.sortlist.SortListAdapter;
import app.util.GamePrefs;

import com.daldatia.base.BasePresenter;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

/**
 * Hosts one KuroSongFragment page (see pageTypeOf): the downloaded songs (page 60000, with the sort
 * drop-down), my creations, a user's records and a work list. The top
 * bar's right text switches the page's edit mode while the page has songs.
 */
public class KuroSongActivity extends BasePresenter implements SortPopupWindow.SortCallback {

    /** The page shown, under its page type; SortPopupWindow reloads page 60000 through it. */
    public final SparseArray<KuroSongFragment> fragmentsByType = new SparseArray<>();
    public ImageView arrowImageView;
    public String sortName;
    /** Set by the page: true while it has songs, so editing is offered. */
    public boolean editable;
    public boolean editMode;
    public int pageType;
    public SortPopupWindow sortPopupWindow;

    /**
     * A non-zero request code starts for a result (from an activity); zero starts plainly.
     */
    public static void start(Context context, String title, int type, String extra, int requestCode, int liveType) {
        Intent intent = new Intent(context, KuroSongActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("extra", extra);
        intent.putExtra("live_type", liveType);
        if (requestCode != 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuro_song);
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        pageType = pageTypeOf(type);
        sortName = GamePrefs.getString2("TYPE_SORT_NAME", getString(R.string.sort_by_sing_time));

        String title = intent.getStringExtra("title");
        if (title == null) {
            title = getString(60000 == pageType ? R.string.song_from_download : R.string.my_creation_str);
        }
        MTopBar topBar = getTopBar();
        topBar.setCenterTitle(title);
        topBar.setLeftIconVisible(true);
        // The edit text sits in the right container, whose taps come to onRightClick (final in
        // RightClickAdapter).
        topBar.setListener(new MTopBar.TopBarClickAdapter() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                KuroSongFragment page = fragmentsByType.get(pageType);
                if (page != null && editable) {
                    editMode = !editMode;
                    page.setEditMode(editMode);
                    refreshTopBar();
                }
            }
        });
        if (60000 == pageType) {
            View sortView = topBar.inflateAndAddView(R.layout.layout_kuro_song_sort);
            arrowImageView = sortView.findViewById(R.id.kuro_song_sort_arrow);
            sortView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSortPopup(v);
                }
            });
        }

        KuroSongFragment page = (KuroSongFragment) getSupportFragmentManager().findFragmentById(R.id.kuro_song_container);
        if (page == null) {
            page = new KuroSongFragment();
            Bundle args = new Bundle();
            args.putInt("type", pageType);
            args.putString("order", sortName);
            args.putString("extra", intent.getStringExtra("extra"));
            args.putInt("live_type", intent.getIntExtra("live_type", 0));
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.kuro_song_container, page).commitNow();
        }
        fragmentsByType.put(pageType, page);
        refreshTopBar();
    }

    /**
     * The page of a start type: 2 the downloaded songs (the web page's song list entry), 3 the
     * user's records (the Me tab), 4 the records a web page picks from, 5 the competition work
     * list (its record goes back to the web page); other types are pages 60000 + type.
     */
    public static int pageTypeOf(int type) {
        switch (type) {
            case 2:
                return 60000;
            case 3:
                return 60001;
            case 5:
                return 60007;
            default:
                return 60000 + type;
        }
    }

    /** The right text reads "edit", or "done" while editing; hidden while the page is empty. */
    public final void refreshTopBar() {
        if (!editable && editMode) {
            editMode = false;
        }
        MTopBar topBar = getTopBar();
        topBar.setRightText(editMode ? R.string.complete_str : R.string.edit_str);
        topBar.setRightTextVisible(editable);
    }

    public final void showSortPopup(View anchor) {
        if (sortPopupWindow == null) {
            sortPopupWindow = new SortPopupWindow(this, this);
            // The four sorts of KuroSongFragment.getSortType, under the names it compares.
            sortPopupWindow.sortItems = new ArrayList<>();
            for (int name : new int[]{R.string.sort_by_sing_time, R.string.sort_by_download_time,
                    R.string.sort_by_singer_name, R.string.sort_by_song_name}) {
                sortPopupWindow.sortItems.add(new SortItem(getString(name)));
            }
            sortPopupWindow.sortAdapter = new SortListAdapter(this, sortPopupWindow.sortItems);
            sortPopupWindow.listView.setAdapter(sortPopupWindow.sortAdapter);
        }
        sortPopupWindow.selectedSort = sortName;
        if (arrowImageView != null) {
            arrowImageView.setRotation(180.0f);
        }
        sortPopupWindow.popupWindow.showAsDropDown(anchor);
    }
}
