/*
 * Shows the people taking part in a chorus recording as a grid, and plays the recording behind a
 * cell when it is tapped. onCreate reads the record id and up to two RecordItems from the Intent
 * that launch builds. When the second item's type is 2, the two known parts are shown at once.
 * Otherwise a background ChorusPartakeLoadRunnable is started, and the handler turns result codes
 * 1 to 3 into either the grid or an error text. showGrid builds the adapter on first use and later
 * only refreshes it, so both paths share the same chorusList.
 */
package com.lorvevo.app.kge.lorvaro.activity;

import app.gift.PlayerLauncher;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chorus2.PartakeAdapter;
import app.ui3.SwipeBackActivity;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;


import java.util.ArrayList;

import check.RecordItem;

import app.lorvaro.ui.ChorusPartakeCloseListener;
import app.lorvaro.ui.ChorusPartakeLoadRunnable;

import app.audio3.Toaster;

import app.util.AppUtils;

public class ChorusPartakeActivity extends SwipeBackActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    public TextView emptyMsgView = null;

    public TextView moreTextView = null;

    public GridView gridView = null;
    public ArrayList<RecordItem> chorusList = null;
    public PartakeAdapter adapter = null;
    public String recId = null;
    public RecordItem chorusOne = null;
    public RecordItem chorusTwo = null;
    public int partakeType = 0;

    /**
     * Runs on the main thread. It is the only place here that swaps the progress spinner for the
     * grid (code 1) or for an error message (codes 2 and 3). Messages that arrive after the
     * inherited destroyed flag is set are dropped, so views of a finished screen are never
     * touched.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(destroyed)
                return;

            switch (msg.what)
            {
                case 2: //networkErrorOrTimeout
                    LinearLayout progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
                    progressLayout.setVisibility(View.GONE);
                    String errorStr = getResources().getString(R.string.net_error);
                    gridView.setVisibility(View.GONE);
                    emptyMsgView.setVisibility(View.VISIBLE);
                    emptyMsgView.setText(errorStr);

                    break;
                case 3://data_error
                    LinearLayout pl = (LinearLayout) findViewById(R.id.progressLayout);
                    pl.setVisibility(View.GONE);
                    String err = AppUtils.getStringById(R.string.get_data_fail);
                    gridView.setVisibility(View.GONE);
                    emptyMsgView.setVisibility(View.VISIBLE);
                    emptyMsgView.setText(err);

                    break;
                case 1:
                    LinearLayout pl1 = (LinearLayout) findViewById(R.id.progressLayout);
                    pl1.setVisibility(View.GONE);
                    showGrid();
                    break;
            }
        }
    };
    /**
     * Creates the adapter only once and binds it to chorusList. A later call finds the adapter
     * already set and just asks it to redraw, so items added to the same list show up without
     * rebinding.
     */
    public final void showGrid()
    {
        gridView.setVisibility(View.VISIBLE);
        if(adapter == null)
        {
            adapter = new PartakeAdapter(chorusList,ChorusPartakeActivity.this,gridView);
            gridView.setAdapter(adapter);
        }
        else
            adapter.notifyDataSetChanged();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chorus_details_partake_layout);

        // These three extra keys must match the ones launch writes. The two items arrive as
        // Serializable and are cast back to RecordItem.
        recId = getIntent().getStringExtra("INTENT_KEY_RECID");
        chorusOne =(RecordItem) getIntent().getSerializableExtra("INTENT_KEY_CHORUSE_ONE");
        chorusTwo =(RecordItem) getIntent().getSerializableExtra("INTENT_KEY_CHORUSE_TWO");
        // partakeType stays 0 when no second item was passed, which sends onCreate down the
        // background-load branch.
        if(chorusTwo != null)
            partakeType = chorusTwo.type;

        emptyMsgView = (TextView) this.findViewById(R.id.listMsgView);
        moreTextView = (TextView) findViewById(R.id.moreText);
        moreTextView.setVisibility(View.GONE);

        TextView textTitle = (TextView)findViewById(R.id.titleTV);
        textTitle.setText(AppUtils.getStringById(R.string.chorus_partake_btn_str));

        View closeLayout = findViewById(R.id.topLeftLayout);
        closeLayout.setVisibility(View.VISIBLE);
        closeLayout.setOnClickListener(new ChorusPartakeCloseListener(ChorusPartakeActivity.this));

        gridView = (GridView) findViewById(R.id.gvChorusPartake);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(this);
        // Any type other than 2 needs a load. The grid is hidden and the spinner is shown until
        // the handler receives a result.
        if(partakeType != 2)
        {
            gridView.setVisibility(View.GONE);
            LinearLayout progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
            progressLayout.setVisibility(View.VISIBLE);
            ChorusPartakeLoadRunnable loadRunnable = new ChorusPartakeLoadRunnable(this);
            new Thread(loadRunnable).start();
        }
        else
        {
            // both chorus parts are already known, no need to load them
            if(chorusList == null)
                chorusList = new ArrayList<RecordItem>();

            // The order is fixed: the first part goes to index 0 and the second to index 1.
            // onItemClick uses the same indices.
            chorusList.add(0,chorusOne);
            chorusList.add(1,chorusTwo);
            showGrid();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        View rootView = findViewById(R.id.rootLayout);
        AppUtils.releaseViewAndGc(rootView);
        if (adapter != null) {
            adapter = null;
        }
    }

    public static final int ZERO_VALUE = 0;

    /**
     * Packs the key and both items under the extra names that onCreate reads. A null info leaves
     * partakeType at 0 in the new screen, so it loads the list itself.
     */
    public static void launch(
            final Activity activity,
            String key,
            RecordItem chorusOne,
            RecordItem info){
        final Intent intent = new Intent(activity,ChorusPartakeActivity.class);

        intent.putExtra("INTENT_KEY_RECID",key);
        intent.putExtra("INTENT_KEY_CHORUSE_ONE",chorusOne);
        intent.putExtra("INTENT_KEY_CHORUSE_TWO",info);

        activity.startActivity(intent);
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter != null && scrollState == SCROLL_STATE_IDLE) {
            adapter.gridView.getFirstVisiblePosition();
            if (adapter.gridView.getLastVisiblePosition() >= adapter.getCount())
                adapter.getCount();
        }

        // The count footer appears only for lists longer than 25 that are scrolled to the last
        // cell. For example, 30 entries with the last visible position at 29 show the count
        // string, then "30", then the info string. Any other case hides the footer.
        if (chorusList != null && chorusList.size() > 25 && view.getLastVisiblePosition() == view.getCount() - 1) {
            moreTextView.setText(AppUtils.getStringById(R.string.count) + chorusList.size()
                    + AppUtils.getStringById(R.string.partake_num_info));
            moreTextView.setVisibility(View.VISIBLE);
        } else
            moreTextView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The clicked item's recId is passed to the player as the audio path. A null or blank id
        // shows a toast and does not start playback.
        String audioPath = chorusList.get(position).recId;
        if(audioPath == null || audioPath.trim().length() <= 0)
        {
            String playMsg = AppUtils.getStringById(R.string.song_no_loading_succ);
            Toaster.showToast(HeroApplication.instance,playMsg);
            return;
        }

        PlayerLauncher.startPlayerSimple(this, audioPath);
    }
}
