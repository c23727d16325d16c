/*
 * Shows a full-width, focusable popup list of sort options and applies the chosen one to a
 * KuroSongActivity. The callback passed in is cast to KuroSongActivity both when the popup is
 * dismissed and when an item is clicked, so it has to be one. Picking an item closes the popup. If
 * the name differs from the activity's sortName, it is stored in prefs under TYPE_SORT_NAME and
 * pushed to the fragment registered under key 60000, which reloads its list. Dismissing the popup
 * resets the activity's arrow rotation to zero.
 */
package app.dialog3;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.audio3.Utils;
import app.sortdata.SortItem;
import app.sortlist.SortListAdapter;
import com.daldatia.page.selrovex.kuro.KuroSongActivity;
import com.daldatia.page.selrovex.kuro.KuroSongFragment;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.util.GamePrefs;

import java.util.ArrayList;

public class SortPopupWindow implements AdapterView.OnItemClickListener {
    public Activity activity = null;
    public PopupWindow popupWindow = null;
    public ListView listView = null;
    public View popupView = null;
    public SortListAdapter sortAdapter = null;
    public ArrayList<SortItem> sortItems = null;
    public SortCallback callback = null;
    public String selectedSort = null;

    public interface SortCallback {
    }

    public SortPopupWindow(Activity activity, SortCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // The selected sort starts as the sing-time sort string, and onItemClick replaces it with
        // each pick.
        this.selectedSort = HeroApplication.instance.getResources().getString(R.string.sort_by_sing_time);
        this.activity = activity;
        this.popupView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_layout, null);
        this.listView = this.popupView.findViewById(R.id.lvGroup);
        // Full-width popup whose height follows its list content.
        this.popupWindow = new PopupWindow(this.popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Semi-transparent black background behind the list.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bb000000")));
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        this.popupWindow.setTouchable(true);
        // Focusable, so the popup takes key input and the back key can dismiss it.
        this.popupWindow.setFocusable(true);
        this.listView.setOnItemClickListener(this);
        this.popupWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
            public void onDismiss() {
                if (callback != null) {
                    // The callback is cast to KuroSongActivity, so any other SortCallback
                    // implementation throws ClassCastException here.
                    KuroSongActivity songList = (KuroSongActivity) callback;
                    if (Utils.isNotNull(songList.arrowImageView)) {
                        // Returns the activity's arrow to its unrotated position each time the
                        // popup closes.
                        songList.arrowImageView.setRotation(0.0f);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView parent, View arg1, int pos, long id) {
        // The popup closes on every pick before the sort is applied, and that also resets the
        // arrow through the dismiss listener.
        this.popupWindow.dismiss();
        if (this.callback != null) {
            // sortItems must hold the list shown in the popup, because pos indexes it directly.
            String sort = this.sortItems.get(pos).name;
            this.selectedSort = sort;
            KuroSongActivity songList = (KuroSongActivity) this.callback;
            // A null name always counts as a change, while a name equal to the current sortName
            // does nothing further.
            if (sort == null || !sort.equals(songList.sortName)) {
                songList.sortName = sort;
                // The choice is persisted before the fragment is updated.
                GamePrefs.putString2("TYPE_SORT_NAME", songList.sortName);
                // Only the fragment stored under key 60000 gets the new order and reloads; when it
                // is absent, the choice is only stored.
                KuroSongFragment typeFragment = songList.fragmentsByType.get(60000);
                if (Utils.isNotNull(typeFragment)) {
                    typeFragment.sortOrder = songList.sortName;
                    typeFragment.listController.reload();
                }
            }
        }
    }
}
