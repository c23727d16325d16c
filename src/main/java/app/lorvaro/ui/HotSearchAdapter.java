/*
 * Shows a list of words in a RecyclerView, one platform simple_list_item_1 row per word.
 * onCreateViewHolder inflates a row and WordHolder looks up its text1 view once. onBindViewHolder
 * then puts the word at that position into the row and gives the row's text the one shared click
 * listener.
 */
package app.lorvaro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvevo.app.kge.lorvaro.activity.SingerListActivity;

import java.util.List;

/**
 * The singer list's hot search words, one text per cell of the two-column grid; a tap goes to
 * clickListener.
 */
public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.WordHolder> {
    public final Context context;
    public SingerListActivity owner;
    public final List<String> words;
    /**
     * Null until set. Each bind copies the current value, so rows bound before it is set keep a
     * null listener until they are bound again; set it before the list first shows.
     */
    public View.OnClickListener clickListener = null;

    public HotSearchAdapter(Context context, SingerListActivity owner, List<String> words) {
        this.context = context;
        this.owner = owner;
        this.words = words;
    }

    @Override
    public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new WordHolder(view);
    }

    @Override
    public void onBindViewHolder(WordHolder holder, int position) {
        holder.text.setText(words.get(position));
        holder.text.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called and words.get is never
        // reached.
        return words == null ? 0 : words.size();
    }

    public static class WordHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public WordHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(android.R.id.text1);
        }
    }
}
