/*
 * Zero-argument function that builds the label list adapter for UserInfoDialog, registers the
 * dialog as its listener and attaches it, with spacing, to the label RecyclerView.
 */
package app.live.userinfo;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;

import app.audio3.Utils;

import com.lorvevo.app.kge.R;

import decoration.SpaceItemDecoration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LabelAdapterInitializer extends Lambda implements Function0 {
    public final UserInfoDialog owner;

    public LabelAdapterInitializer(UserInfoDialog owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Context context = this.owner.getContext();
        BaseRecyclerAdapter labelAdapter;
        // Without a Context nothing is created or attached, and invoke returns null.
        if (context != null) {
            UserInfoDialog userInfoDialog = this.owner;
            labelAdapter = new UserInfoDialog.LabelAdapter(context);
            labelAdapter.listener = userInfoDialog;
            RecyclerView recyclerView = (RecyclerView) userInfoDialog.viewCache.findView(R.id.dialog_user_info_label_rv);
            // If the RecyclerView is not found, the adapter is still returned but shown nowhere.
            // addItemDecoration appends, so a second invoke on the same view would stack a second
            // 5 dp spacer.
            if (recyclerView != null) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(0, Utils.dpToPx(context, 5.0f)));
                recyclerView.setAdapter(labelAdapter);
            }
        } else {
            labelAdapter = null;
        }
        return labelAdapter;
    }
}
