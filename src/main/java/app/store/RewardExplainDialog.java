/*
 * Shows a title and a message with a close button, at a fixed width ratio. Any click on a
 * registered view dismisses it.
 */
package app.store;

import android.view.View;

import com.lorvevo.app.kge.R;

import app.dialog2.BaseDialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class RewardExplainDialog extends BaseDialogFragment implements View.OnClickListener {
    public final String message;
    public final String title;

    /**
     * Without arguments both texts are empty strings, so the title and message show blank.
     */
    public RewardExplainDialog() {
        this.title = "";
        this.message = "";
    }

    @Override
    public float getResolvedWidth() {
        return 0.8426667f;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void bindViews(View root) {
        Intrinsics.checkNotNullParameter(root, "root");
        // Only the close button is registered, so it is the only view that reaches onClick.
        this.viewHelper.setOnClickListeners(this, android.R.id.closeButton);
        viewHelper.setText(android.R.id.title, this.title);
        viewHelper.setText(android.R.id.message, this.message);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_reward_explain;
    }

    public RewardExplainDialog(String title, String message) {
        super();
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        this.title = title;
        this.message = message;
    }
}
