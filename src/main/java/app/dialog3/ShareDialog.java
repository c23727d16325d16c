/*
 * A bottom-anchored share sheet listing RoomUser entries in a grid. A tap on an entry, or on the
 * extra view when a first entry was set aside, passes that entry's id to the callback's
 * shareToChannel and closes the dialog. refreshItems and setCount must run before onCreate,
 * because onCreate reads items and titleRes once to build the adapter and the title. The views are
 * found lazily through the Lazy fields and must not be read before setContentView.
 */
package app.dialog3;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.ui4.ShareAdapter;
import com.lorvevo.app.kge.manager.ShareCallback;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.manager.ShareManager;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import room.RoomUser;
import check.RecordData;

import java.util.ArrayList;

public final class ShareDialog extends AlertDialog implements AdapterView.OnItemClickListener, GiftPanel {

    /**
     * Only set by refreshItems. While it is null, the extra view ignores taps.
     */
    public RoomUser selectedItem;

    /**
     * A string resource id. 0 keeps the layout's own title.
     */
    public int titleRes;
    public final ShareCallback callback;
    public ArrayList<RoomUser> items;
    public final Lazy shareGridLazy = LazyKt.lazy(new Function0<GridView>() {
        @Override
        public GridView invoke() {
            return (GridView) ShareDialog.this.findViewById(R.id.dialog_share_grid);
        }
    });

    public final Lazy titleViewLazy = LazyKt.lazy(new Function0<TextView>() {
        @Override
        public TextView invoke() {
            return (TextView) ShareDialog.this.findViewById(R.id.dialog_share_title);
        }
    });
    public final Lazy shareToTalentLazy = LazyKt.lazy(new Function0<View>() {
        @Override
        public View invoke() {
            return ShareDialog.this.findViewById(R.id.dialog_share_v);
        }
    });
    /**
     * The adapter is built once over items as they are at first access, so later refreshItems
     * calls do not reach it.
     */
    public final Lazy adapterLazy = LazyKt.lazy(new Function0<ShareAdapter>() {
        @Override
        public ShareAdapter invoke() {
            ShareDialog.this.getShareGrid();
            ShareAdapter shareAdapter = new ShareAdapter(ShareDialog.this.items, 0);
            return shareAdapter;
        }
    });

    @Override
    public void refreshItems(ArrayList<RoomUser> list, ArrayList<RoomUser> otherList) {
        this.items = list;
        if (list.size() > 1) {
            this.selectedItem = list.remove(0);
        }
    }

    @Override
    public void setCount(int count) {
        this.titleRes = count;
    }

    public final GridView getShareGrid() {
        Object value = this.shareGridLazy.getValue();
        return (GridView) value;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.share_dialog_new_layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = null;
            Window window2 = getWindow();
            if (window2 != null) {
                // 80 is Gravity.BOTTOM. Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT) make
                // the sheet span the screen and fit its content.
                window2.setGravity(80);
                window2.getAttributes().width = -1;
                window2.getAttributes().height = -2;
                attributes = window2.getAttributes();
            }
            window.setAttributes(attributes);
        }
        if (this.titleRes != 0) {
            Object value = this.titleViewLazy.getValue();
            ((TextView) value).setText(this.titleRes);
        }
        ((ShareAdapter) this.adapterLazy.getValue()).textSize = 11.0f;
        // The text size is set on the adapter before it is attached, so the first layout pass
        // already uses 11.
        getShareGrid().setAdapter((ShareAdapter) this.adapterLazy.getValue());
        getShareGrid().setOnItemClickListener(this);
        Object value2 = this.shareToTalentLazy.getValue();
        ((View) value2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShareDialog.this.selectedItem != null) {
                    ShareCallback shareCallback = ShareDialog.this.callback;
                    RoomUser roomUser = ShareDialog.this.selectedItem;
                    ((ShareManager) shareCallback).shareToChannel(roomUser.id);
                    ShareDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        ArrayList<RoomUser> arrayList = this.items;
        Object obj = arrayList.get(position);
        RoomUser roomUser = (RoomUser) obj;
        ShareCallback shareCallback = this.callback;
        int itemId = roomUser.id;
        ((ShareManager) shareCallback).shareToChannel(itemId);
        dismiss();
    }

    public ShareDialog(Activity activity, ShareCallback shareCallback, RecordData recordData) {
        super(activity, R.style.ShareDialogStyle);
        this.callback = shareCallback;
    }
}
