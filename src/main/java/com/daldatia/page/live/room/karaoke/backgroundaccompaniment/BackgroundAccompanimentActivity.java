/*
 * Shows the background accompaniment song list, lets the user drag rows to reorder them, delete
 * rows and open a song picker to add more. The list view, adapter and touch helper are lazy
 * fields; onCreate first touches all three, giving the list its adapter and attaching the helper
 * to it. The list itself lives in the shared BackgroundAccompanimentManager singleton:
 * onPresenterReady subscribes the adapter and two actions to it, deletions go through removeAt,
 * and onDestroy saves it. The dataChanged flag, set when the list is found or made empty, decides
 * whether leaving the screen reports result -1.
 */
package com.daldatia.page.live.room.karaoke.backgroundaccompaniment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.UiHelpers;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import app.data.SongInfo;
import app.karaoke.accompaniment.AccompanimentIndexAction;
import app.karaoke.accompaniment.BackgroundAccompanimentAdapter;
import app.karaoke.accompaniment.BackgroundAccompanimentManager;
import app.karaoke.accompaniment.EmptyStateVisibilityAction;
import app.karaoke.accompaniment.NoOpAction;

import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.live.selrovex.SelroVexActivity;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackgroundAccompanimentActivity extends MvpActivity
        implements BackgroundAccompanimentAdapter.Listener, View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in onCreate to whether the list started empty, and set to true when a deletion empties
     * it; onBackPressed only sets a result when this is true and the list holds entries again.
     */
    public boolean dataChanged;

    public final Lazy listView = LazyKt.lazy(new RecyclerViewFactory());

    public final Lazy adapter = LazyKt.lazy(new AdapterFactory());

    /**
     * The helper is created on the first getValue in onCreate and is then reused by onMoveTouch to
     * start drags.
     */
    public final Lazy touchHelper = LazyKt.lazy(AdapterTouchHelperFactory.INSTANCE);

    private final class RecyclerViewFactory extends Lambda implements Function0 {
        RecyclerViewFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            View view = BackgroundAccompanimentActivity.this.viewDelegate.findViewById(R.id.background_accompaniment_list);
            // Throws here if the layout lacks the list view, rather than letting the lazy field
            // hold null.
            Intrinsics.checkNotNull(view);
            return (RecyclerView) view;
        }
    }

    private final class AdapterFactory extends Lambda implements Function0 {
        AdapterFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            BaseRecyclerAdapter recyclerAdapter = new BackgroundAccompanimentAdapter(BackgroundAccompanimentActivity.this);
            // Item, delete, play-state and drag-handle callbacks from the adapter all come back to
            // this activity.
            recyclerAdapter.listener = BackgroundAccompanimentActivity.this;
            return recyclerAdapter;
        }
    }

    public final BackgroundAccompanimentAdapter getAdapter() {
        return (BackgroundAccompanimentAdapter) adapter.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kr_activity_background_accompaniment);
        MTopBar mTopBar = getTopBar();
        mTopBar.setCenterTitle(R.string.compere_09);
        mTopBar.setLeftIconVisible(true);
        mTopBar.setRightText(R.string.compere_12_2);
        mTopBar.setListener(new MTopBar.TopBarClickAdapter() {
            @Override
            public void onLeftClick(View v) {
                Intrinsics.checkNotNullParameter(v, "left");
                BackgroundAccompanimentActivity.this.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                Intrinsics.checkNotNullParameter(v, "right");
                BackgroundAccompanimentActivity.this.openSelroVex();
            }
        });
        // The empty-state text is a second way into the song picker, handled in onClick.
        viewDelegate.setOnClickListener(R.id.background_accompaniment_empty_tv1, this);
        ((RecyclerView) listView.getValue()).setAdapter(getAdapter());
        ((ItemTouchHelper) touchHelper.getValue()).attachToRecyclerView((RecyclerView) listView.getValue());

        boolean isEmpty = BackgroundAccompanimentManager.INSTANCE.isEmpty();
        // Assignment, not comparison: dataChanged takes the empty state, an empty list shows the
        // empty view, and otherwise the adapter is told to redraw.
        if (this.dataChanged = isEmpty) {
            setProgressVisible(R.id.background_accompaniment_empty, true);
        } else {
            getAdapter().notifyUtil.notifyChanged();
        }
        // The header shows the manager's remaining slot count, not the number of songs already
        // listed.
        int remainingSlots = BackgroundAccompanimentManager.INSTANCE.getRemainingSlots();
        showSongCount(remainingSlots);

    }

    /**
     * Appends the unit string to the number, so 7 becomes "7" followed by the song_unit text.
     */
    public final void showSongCount(int size) {
        setTextOfView(R.id.background_accompaniment_header_tv2,
                size + getString(R.string.song_unit));
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        if (view.getId() == R.id.background_accompaniment_empty_tv1)
            openSelroVex();
    }

    public final void openSelroVex() {
        // Stops before building the intent when the manager reports the list full for this
        // activity.
        if (BackgroundAccompanimentManager.INSTANCE.checkListFull(this)) {
            return;
        }
        Intent intent = new Intent(this, SelroVexActivity.class);
        intent.putExtra("live_type",
                UiHelpers.buildDefaults(UiHelpers.liveTypes,
                        0,
                        false,
                        true,
                        true,
                        false,
                        false,
                        51));
        startActivityForResult(intent, 2013);
    }

    /**
     * Tapping a row only checks its arguments for null; no action follows.
     */
    @Override
    public void onItemClick(View itemView, SongInfo item, int position) {
        SongInfo songInfo = (SongInfo) item;
        Intrinsics.checkNotNullParameter((View) itemView, "itemView");
        Intrinsics.checkNotNullParameter((SongInfo) songInfo, "t");
    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher viewModel) {
        // Runs only after the presenter is ready, so list changes from the manager reach the
        // adapter and the two actions from then on.
        Intrinsics.checkNotNullParameter((MvpPresenterImpl) viewModel, "viewModel");
        BackgroundAccompanimentManager.INSTANCE.observe(this, getAdapter(),
                new EmptyStateVisibilityAction(this), new AccompanimentIndexAction(this));

    }

    @Override
    public void onDeleteClick(SongInfo songInfo, int position) {
        BackgroundAccompanimentManager managerInstance = BackgroundAccompanimentManager.INSTANCE;
        managerInstance.removeAt(position, songInfo);
        // Only the first deletion that leaves the list empty sets the flag, so a later refill
        // makes back navigation report a result.
        if (!this.dataChanged && managerInstance.isEmpty()) {
            this.dataChanged = true;
        }
    }

    @Override
    public void onPlayStateClick(SongInfo songInfo, int position) {
        // do nothing
    }

    @Override
    public boolean onMoveTouch(BaseViewHolder viewHolder) {
        ((ItemTouchHelper) touchHelper.getValue()).startDrag(viewHolder);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Example: start empty, add two songs, press back, and the result is -1; start with songs
        // and never empty the list, and no result is set.
        if (this.dataChanged && !BackgroundAccompanimentManager.INSTANCE.isEmpty()) {
            setResult(-1);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The manager's list is saved on every exit from this screen, with NoOpAction as the
        // callback.
        BackgroundAccompanimentManager.INSTANCE.save(NoOpAction.instance);
        super.onDestroy();
    }
}
