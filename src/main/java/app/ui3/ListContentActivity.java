/*
 * Hosts a ListView taken from the content layout. Each time content is set, onContentChanged finds
 * the required android.R.id.list and the optional android.R.id.empty, wires item clicks to
 * onListItemClick, and re-applies any adapter set earlier. setListAdapter and
 * onRestoreInstanceState load a default layout when no list has been found yet, so an adapter can
 * be set before setContentView.
 */
package app.ui3;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvevo.app.kge.R;

public class ListContentActivity extends AppCompatActivity {

  public ListAdapter adapter;
  public ListView listView;
  public final Handler handler = new Handler();

  /**
   * False until the first onContentChanged finishes; after that, each content change re-attaches
   * the stored adapter to the newly found ListView.
   */
  public boolean hasContent = false;

  public final Runnable focusRunnable = new Runnable() {

    @Override
    public void run() {
      // Runs through the handler after onContentChanged posts it; onDestroy removes it so it
      // cannot run after destruction.
      listView.focusableViewAvailable(listView);
    }
  };

  public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      onListItemClick((ListView) parent, view, position, id);
    }
  };

  public void setListAdapter(ListAdapter adapter) {
    // ensureListView may call setContentView, which triggers onContentChanged. On that first pass
    // hasContent is still false, so no adapter is set there, and the adapter is attached by the
    // next line.
    synchronized (this) {
      ensureListView();
      this.adapter = adapter;
      listView.setAdapter(adapter);
    }
  }

  @Override
  public void onContentChanged() {

    View emptyView = (View) findViewById(android.R.id.empty);
    listView = (ListView) findViewById(android.R.id.list);
    if (listView == null) {
      // Any layout without a ListView under android.R.id.list stops here, including a default
      // layout that lacks one.
      throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
    }
    if (emptyView != null) {
      listView.setEmptyView(emptyView);
    }

    listView.setOnItemClickListener(itemClickListener);

    // Skipped on the first content change, because hasContent only turns true at the end of this
    // method.
    if (hasContent) {
      setListAdapter(adapter);
    }

    handler.post(focusRunnable);
    hasContent = true;
  }

  /**
   * Empty hook; subclasses override it to react to clicks routed through itemClickListener.
   */
  public void onListItemClick(ListView l, View v, int position, long id) {
  }

  @Override
  public void onDestroy() {
    handler.removeCallbacks(focusRunnable);
    super.onDestroy();
  }

  @Override
  public void onRestoreInstanceState(Bundle state) {
    ensureListView();
    super.onRestoreInstanceState(state);
  }

  /**
   * Returns early once a list has been found; otherwise it sets the default layout, and the
   * resulting onContentChanged assigns listView.
   */
  public final void ensureListView() {
    if (listView != null) {
      return;
    }

    setContentView(R.layout.list_content_simple);
  }
}
