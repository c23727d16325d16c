package app.profile.edit;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.lorvevo.app.kge.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import adapter.ListBackedAdapter;

import app.member.LabelGroup;
import app.member.LabelInfo;

import labels.LabelAdapter;

/**
 * The profile editor's label groups: one row per group (its type name over its labels), the labels
 * of a row in a selectable LabelAdapter. A tap on a label reaches the listener's onItemSelected;
 * a tap refused because the group's limit is reached reaches onSelectionChanged.
 */
public class LabelSelectAdapter extends ListBackedAdapter<LabelGroup, BaseRecyclerAdapter.OnItemClickListener<LabelGroup>> {

    public interface SelectionListener {
        void onItemSelected(LabelInfo item);

        void onSelectionChanged();
    }

    public SelectionListener selectionListener;

    public LabelSelectAdapter(Context context) {
        super(context, null);
    }

    /**
     * How many labels a group allows; below zero each group's own quantity counts.
     */
    public int getMaxSelectCount() {
        return -1;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.label_select_group_item;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType, LabelGroup group, int position) {
        holder.views.setText(R.id.label_group_title, group.getTypeName());
        RecyclerView recyclerView = holder.findView(R.id.label_group_rv);
        if (recyclerView == null) {
            return;
        }
        int max = getMaxSelectCount() < 0 ? group.optionalQuantityOrDefault() : getMaxSelectCount();
        LabelAdapter labelAdapter = new LabelAdapter(recyclerView.getContext(), max, position);
        labelAdapter.setMode(1);
        labelAdapter.setLabelListener(new LabelAdapter.LabelListener() {
            @Override
            public void onLabelSelected(int groupId, LabelInfo label) {
                if (selectionListener != null) {
                    selectionListener.onItemSelected(label);
                }
            }

            @Override
            public void onLimitReached() {
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });
        recyclerView.setLayoutManager(new FlexboxLayoutManager(recyclerView.getContext(), 0, 1));
        recyclerView.setAdapter(labelAdapter);
        labelAdapter.setItems(group.getInfoList());
        labelAdapter.notifyDataSetChanged();
    }
}
