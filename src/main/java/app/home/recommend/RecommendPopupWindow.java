/*
 * A small popup with a danmaku toggle row and a report row. Any click dismisses it first, then
 * tells the Callback listener either the flipped danmaku state or a report request. When built
 * with canReport false, the report row is dimmed to 70% opacity and gets no click listener, so it
 * cannot reach onReport.
 */
package app.home.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import app.audio3.Utils;

public final class RecommendPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Fixed at construction. The toggle callback always receives its negation; the popup never
     * changes it.
     */
    public final boolean danmuEnabled;
    public Callback listener;

    public RecommendPopupWindow(Context context, boolean danmaku, boolean canReport) {
        this.danmuEnabled = danmaku;
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.layout_home_recommend_popup, null));
        // With danmaku off, the first row shows the cancel icon and the alternate label instead of
        // the layout's defaults.
        if (!danmaku) {
            ImageView v = this.getContentView().findViewById(R.id.recommend_pop_iv1);
            v.setImageResource(R.drawable.ic_danmu_cancel);
            TextView v1 = this.getContentView().findViewById(R.id.recommend_pop_tv1);
            v1.setText(R.string.home_recommend_03);
        }
        this.getContentView().findViewById(R.id.recommend_pop_cl1).setOnClickListener(this);
        View v_1 = this.getContentView().findViewById(R.id.recommend_pop_cl2);
        if (v_1 != null) {
            if (canReport) {
                v_1.setOnClickListener(this);
            } else {
                v_1.setAlpha(0.7f);
            }
        }
        this.setWidth(Utils.dpToPx(context, 110.0f));
        // -2 is the platform's wrap-content size; the width is a fixed 110 dp.
        this.setHeight(-2);
        this.setOutsideTouchable(false);
        this.setFocusable(true);
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
        // A null view is treated like an unknown id: the popup still closes and no callback runs.
        Integer id = view != null ? view.getId() : null;
        if (id != null && id == R.id.recommend_pop_cl1) {
            Callback callback = this.listener;
            if (callback != null) {
                callback.onDanmuToggled(!this.danmuEnabled);
            }
        } else if (id != null && id == R.id.recommend_pop_cl2) {
            Callback callback2 = this.listener;
            if (callback2 != null) {
                callback2.onReport();
            }
        }
    }

    public interface Callback {
        void onReport();

        void onDanmuToggled(boolean enabled);
    }
}
