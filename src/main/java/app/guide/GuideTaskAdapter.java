/*
 * Binds GuideTask rows in a list. For each row it loads the task's list icon, using pageKey as the
 * base URL. It then sets the description and reward text and styles the action button by the
 * task's state. Clicks on the action button, the only child registered for clicks, go to the
 * OnTaskActionListener if one is set.
 */
package app.guide;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import adapter.BaseViewHolder;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;

import java.util.List;

public final class GuideTaskAdapter extends BaseAdapter2 {
    /**
     * Becomes the base URL of every icon request, so it should be set before rows bind.
     */
    public String pageKey;

    public GuideTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, Object item, int payload) {
        GuideTask data = (GuideTask) item;
        ImageLoader.Builder builder =  getImageHelperOrDefault();
        builder.baseUrl = pageKey;
        builder.urlPath = data.getIconList();
        // Icons are loaded without the memory cache, so each bind requests the image again through
        // the loader.
        builder.setSkipMemoryCache(true);
        builder.into(holder.findImageView(R.id.guide_task_icon));

        String description = data.getDescription();
        holder.views.setText(R.id.guide_task_description, description);
        String reward = data.getReward();
        holder.views.setText(R.id.guide_task_reward, reward);
        AppCompatTextView button = (AppCompatTextView) holder.findView(R.id.guide_task_action);

        if (button != null) {
            // State 0 shows GO_RED and 1 shows RECEIVE. Any other value, such as 2, shows
            // RECEIVED.
            GuideTaskStyler.applyStyle(button, data.getState() == 0? GuideTaskButtonStyle.GO_RED
                    : data.getState() == 1? GuideTaskButtonStyle.RECEIVE : GuideTaskButtonStyle.RECEIVED);
        }
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_guide_task_item;
    }

    @Override
    public void collectChildIds(int position, List ids) {
        // Registers the action button id as the only child whose clicks reach onChildClick.
        ids.add(Integer.valueOf(R.id.guide_task_action));
    }

    @Override
    public void onChildClick(View view, int position, Object item, int payload) {
        GuideTask data = (GuideTask) item;
        // The second argument is compared against the action button id; on a match the task goes
        // to the listener, if one is set.
        if (position == R.id.guide_task_action) {
            OnTaskActionListener listener = (OnTaskActionListener) this.listener;
            if (listener != null)
                listener.onTaskAction(data);
        }
    }

    public interface OnTaskActionListener extends BaseAdapter2.ItemHolder<GuideTask> {
        void onTaskAction(GuideTask task);
    }

}
