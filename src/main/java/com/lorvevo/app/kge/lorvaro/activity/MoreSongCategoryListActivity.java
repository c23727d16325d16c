/*
 * Shows a vertical RecyclerView of song categories. Its type and title come from the Intent, and
 * the type defaults to 607 when absent. The adapter is attached empty in onCreate, and
 * MoreCategoryLoadTask, which is given the activity, is registered last to do the loading while
 * the progress view is visible. Back presses are consumed while the purchase manager reports paid,
 * and onResume shows the purchase verify dialog in that state.
 */
package com.lorvevo.app.kge.lorvaro.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chorus2.SongCategoryAdapter;

import app.ui3.SwipeBackActivity;

import com.lorvevo.app.kge.R;

import check.SongPage;

import app.pay.PurchaseManager;

import app.lorvaro.ui.MoreCategoryCloseListener;
import app.lorvaro.ui.MoreCategoryLoadTask;

import app.util.AppUtils;

public class MoreSongCategoryListActivity extends SwipeBackActivity implements SongCategoryAdapter.CategoryClickListener {

    /**
     * Created in onCreate with this activity as both context and click listener, before any data
     * exists.
     */
    public SongCategoryAdapter categoryAdapter;

    public SongPage categoryList;

    public LinearLayout noCategoryLayout = null;

    public TextView noCategoryText = null;

    public View myProgressBar = null;

    /**
     * Category type read from the Intent. It falls back to 607 when the caller passes none.
     */
    public int type = 0;

    public String title = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before setContentView. A missing "title" extra leaves the title TextView empty.
        type = getIntent().getIntExtra("type", 607);
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.more_song_category_list);

        noCategoryLayout = (LinearLayout) findViewById(R.id.no_song_category);
        noCategoryText = (TextView) findViewById(R.id.no_song_category_tv);

        myProgressBar = findViewById(R.id.progressLayout);
        myProgressBar.setVisibility(View.VISIBLE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.more_song_category_recyclerView);
        // The vertical orientation is already passed to the constructor, so the following
        // setOrientation call does not change it.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        categoryAdapter = new SongCategoryAdapter(this, this);
        recyclerView.setAdapter(categoryAdapter);

        TextView titleTV = (TextView) findViewById(R.id.titleTV);
        titleTV.setText(title);

        View closeLayout = findViewById(R.id.topLeftLayout);
        closeLayout.setVisibility(View.VISIBLE);
        closeLayout.setOnClickListener(new MoreCategoryCloseListener(this));

        addAsyncTask(new MoreCategoryLoadTask(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        View rootView = findViewById(R.id.rootLayout);
        AppUtils.releaseViewAndGc(rootView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While a payment is flagged, Back is consumed and the screen stays open. This
                // matches the song list screen's behaviour.
                if (PurchaseManager.getInstance().paid) {
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        PurchaseManager purchaser = PurchaseManager.getInstance();
        // Each return to the screen shows the verify dialog again for as long as the paid flag
        // stays set.
        if (purchaser.paid)
            purchaser.showVerifyDialog();
    }
}
