/*
 * Lets the user pick one PId from the RandomPIds held in userInfo, shown in a three-column grid,
 * and reports the pick when confirm is tapped. The adapter is built lazily with this dialog as its
 * listener, so picks come back through onItemSelected. That method stores the item and, on the
 * first pick that finds the button, passes the confirm id to setOnClickListeners and restyles it.
 * onInitViews must run first for confirmButton to be set; cancel dismisses, while confirm only
 * forwards selectedItem to confirmListener.
 */
package edit.pid;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.page.personal.profile.edit.dialog.RandomPIdInterface;
import com.lorvevo.app.kge.R;

import cq.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.audio3.Toaster;
import app.audio3.Utils;

import app.kg.model.PIdInfo;
import app.kg.model.RandomPIds;

import decoration.SpaceItemDecoration;

public final class PIdChangeDialog extends RandomPIdInterface.View2 implements View.OnClickListener, PIdAdapter.Listener {
    public final Lazy adapter;
    public OnConfirmListener confirmListener;
    public PIdInfo selectedItem;
    public TextView confirmButton;
    /**
     * Stays false until confirmButton has been found and set up, so a pick made while it is null
     * is retried on the next pick.
     */
    public boolean highlighted;
    public RandomPIds userInfo;

    public final class AdapterFactory extends Lambda implements Function0 {
        @Override
        public final Object invoke() {
            // A null context yields a null adapter, and Kotlin's lazy caches that null, so later
            // getValue() calls return null too.
            Context context = PIdChangeDialog.this.getContext();
            PIdAdapter pIdAdapter = null;
            if (context != null) {
                PIdChangeDialog dialog = PIdChangeDialog.this;
                PIdAdapter created = new PIdAdapter(context);
                created.listener = dialog;
                pIdAdapter = created;
            }
            return pIdAdapter;
        }

        public AdapterFactory() {
            super(0);
        }
    }

    public PIdChangeDialog() {
        super();
        // LazyKt.lazy wraps the factory, so the adapter is created on first getValue() rather than in
        // the constructor.
        this.adapter = LazyKt.lazy(new AdapterFactory());
    }

    @Override
    public void onItemSelected(final PIdInfo data) {
        this.selectedItem = data;
        if (!this.highlighted) {
            TextView textView = this.confirmButton;
            if (textView != null) {
                // The confirm id reaches setOnClickListeners only here; onInitViews passes just
                // the cancel id.
                viewHelper.setOnClickListeners(this, new int[]{R.id.confirm});
                textView.setBackgroundResource(R.drawable.background_56);
                this.highlighted = true;
            }
        }
    }

    @Override
    public void onPIdUsed() {
        Toaster.showError(getContext(), R.string.p_id_used);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        TextView textView = (TextView) viewHelper.findViewById(R.id.confirm);
        this.confirmButton = textView;
        viewHelper.setOnClickListeners(this, new int[]{R.id.cancel});
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(Utils.dpToPx(getContext(), 10.0f));
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Arguments are three spans, orientation 1 (RecyclerView.VERTICAL) and no reverse layout.
        return new GridLayoutManager(getContext(), 3, 1, false);
    }

    @Override
    public PIdAdapter createAdapter() {
        return (PIdAdapter) this.adapter.getValue();
    }

    @Override
    public void onClick(final View view) {
        Integer viewId = null;
        if (view != null) {
            viewId = Integer.valueOf(view.getId());
        }
        // A null view gives a null id, which fails both checks, so the tap is ignored.
        if (viewId == null || viewId.intValue() != R.id.cancel) {
            if (viewId != null && viewId.intValue() == R.id.confirm) {
                OnConfirmListener onConfirmListener = this.confirmListener;
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(this.selectedItem);
                }
            }
        } else {
            dismissSafely();
        }
    }

    /**
     * The page index is ignored; every load shows the PIds of the current userInfo, or null when
     * userInfo is unset.
     */
    @Override
    public void onLoadPage(int i) {
        RandomPIds randomPIds = this.userInfo;
        showItems(randomPIds != null ? randomPIds.getPIds() : null);
    }

    @Override
    public float getWidthFraction() {
        return 1.0f;
    }

    @Override
    public float getHeightFraction() {
        return 0.43f;
    }

    @Override
    public int getGravity() {
        return 80;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.edit_p_id_change_dialog;
    }

    public interface OnConfirmListener {
        void onConfirm(PIdInfo pIdInfo);
    }
}
