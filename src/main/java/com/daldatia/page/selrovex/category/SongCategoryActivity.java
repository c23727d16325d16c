/*
 * Builds the page in onCreate: a back-only top bar and a three-column grid backed by
 * CategoryAdapter. The first request waits for onPresenterReady, which observes the presenter's
 * category live data and then asks for page DEFAULT_INDEX.
 */
package com.daldatia.page.selrovex.category;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.waiting.SongListObserver;

import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

import song.category.CategoryAdapter;
import song.category.SongCategory;

/**
 * All song categories, opened by "view all" on the song book; the list of tags comes from the
 * first page of the category request.
 */
public class SongCategoryActivity extends SongCategoryInterface.SongCategoryView
{
    /** The page asked for first. */
    public static final int DEFAULT_INDEX = 1;

    public SongCategory model3;
    public CategoryAdapter listController;
    public int liveType;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_category);
        // Read from the "live_type" extra; it is 0 when the starter put none.
        liveType = getIntent().getIntExtra("live_type", 0);
        MTopBar topBar = getTopBar();
        topBar.setCenterTitle(R.string.song_category_title);
        topBar.setLeftIconVisible(true);
        // Only onLeftClick is overridden, so the back arrow closes the page and the right side
        // keeps the adapter's behaviour.
        topBar.setListener(new MTopBar.RightClickAdapter()
        {
            @Override
            public void onLeftClick(View view)
            {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.song_category_list);
        // The category tags are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        listController = new CategoryAdapter(this);
        recyclerView.setAdapter(listController);
    }

    @Override
    public void onPresenterReady(SongCategoryInterface.SongCategoryPresenter presenter)
    {
        super.onPresenterReady(presenter);
        // The observer is bound to this activity's lifecycle, so results stop reaching it once the
        // activity is destroyed.
        presenter.getCategoryLiveData().observe(this, new SongListObserver(this, 3));
        // This runs only after the presenter is attached, because getModel inside loadCategory
        // needs the bound model.
        presenter.loadCategory(DEFAULT_INDEX);
    }
}
