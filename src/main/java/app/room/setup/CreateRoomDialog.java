/*
 * Shows a full-width dialog anchored to the bottom, with a title and a list of DialogItem rows.
 * The caller sets title, items, selectedPosition and listener before the dialog's views are set
 * up. onInitViews then fills in the title and gives the items to a lazily built adapter. Tapping a
 * row reports to the listener and dismisses, while the close view dismisses without reporting.
 */
package app.room.setup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpFragment;
import com.daldatia.base.MvpPresenterImpl;
import com.lorvevo.app.kge.R;

import adapter.BaseRecyclerAdapter;

import app.decoration.DividerDecoration;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CreateRoomDialog
        extends MvpFragment<MvpPresenterImpl<?, ?>>
        implements View.OnClickListener, BaseAdapter2.ItemHolder<DialogItem> {

    /**
     * Built on the first getValue call, which needs both the context and the inflated
     * RecyclerView, so reading it before the view exists fails the checkNotNull calls. On that
     * first call it sets up the RecyclerView once: the adapter, a LinearLayoutManager, and a
     * divider from home_recommend_comment_item_divider.
     */
    public final Lazy adapterLazy;
    public String title;
    public List<DialogItem> items;
    /**
     * Never changed by this class; whatever the caller stores here is passed to the listener on
     * every row tap.
     */
    public int selectedPosition;
    public OnItemSelectListener listener;
    public CreateRoomDialog() {
        super();
        this.adapterLazy = LazyKt.lazy(
                ((Function0) (new Function0() {
                    @Override
                    public final Object invoke() {
                        Context context = getContext();
                        Intrinsics.checkNotNull(context);
                        BaseRecyclerAdapter adapter = new DialogItemAdapter(context);
                        CreateRoomDialog dialog = CreateRoomDialog.this;
                        View view =
                                dialog.viewHelper
                                        .findViewById(R.id.dialog_create_room_rv1);
                        Intrinsics.checkNotNull(view);
                        RecyclerView it =
                                (RecyclerView) view;
                        it.setAdapter(adapter);
                        Context context2 = it.getContext();
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context2);
                        it.setLayoutManager(linearLayoutManager);
                        Context context3 = it.getContext();
                        DividerDecoration divider =
                                new DividerDecoration(context3, 1);
                        Drawable drawable =
                                it.getResources()
                                        .getDrawable(R.drawable.home_recommend_comment_item_divider,
                                                null);
                        divider.setDrawable(drawable);
                        divider.setSize(3);
                        it.addItemDecoration(divider);
                        // Makes this dialog the adapter's item holder, so row taps arrive in
                        // onItemClick.
                        adapter.listener = dialog;
                        return adapter;
                    }
                }))
        );
        // Starts empty, so onInitViews shows an empty list when the caller sets no items.
        this.items = (List)(new ArrayList());
        this.title = "";
    }

    @Override
    public void onItemClick(View view, DialogItem object, int position) {
        DialogItem item = (DialogItem)object;
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(item, "t");
        // Reports the selectedPosition field, not the tapped row's position, together with the
        // tapped item. With no listener set, a tap only dismisses.
        OnItemSelectListener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onItemSelected(this.selectedPosition, item);
        }

        this.dismissSafely();
    }

    /**
     * Title and items are read here, so values assigned after this call are not shown by it.
     */
    @Override
    public void onInitViews() {
        String title = this.title;
        this.viewHelper.setText(R.id.dialog_create_room_tv1, title);
        ((DialogItemAdapter)this.adapterLazy.getValue()).setItems(this.items);
        ((DialogItemAdapter)this.adapterLazy.getValue()).notifyUtil.notifyChanged();
        // Only dialog_create_room_tv2 gets a click listener, and onClick treats it as the close
        // action.
        int[] ids = new int[]{R.id.dialog_create_room_tv2};
        this.viewHelper.setOnClickListeners(this, ids);
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id and is ignored.
        Integer id = view != null ? view.getId() : null;
        if (id != null && id == R.id.dialog_create_room_tv2) {
            this.dismissSafely();
        }
    }

    @Override
    public int getWindowAnimations() {
        return R.style.pop_window_bottom_anim_style;
    }

    @Override
    public float getWidthFraction() {
        return 1.0F;
    }

    /**
     * 80 is Android's Gravity.BOTTOM, which matches the bottom window animation above.
     */
    @Override
    public int getGravity() {
        return 80;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.kr_dialog_create_room;
    }
}
