/*
 * Handles the result of finishing a guide task. It first shows the title. On success it opens
 * ReceiveDiamondDialog with the reward's image URL, title and hint passed as arguments. On failure
 * it shows the response message as a toast.
 */
package app.guide;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.store.ReceiveDiamondDialog;

public final class GuideTaskFinishObserver implements Observer {

    public final GuideTaskFragment fragment;

    @Override
    public final void onChanged(Object value) {
        GuideTaskFragment fragment = this.fragment;
        GuideTaskReward reward = (GuideTaskReward) value;
        int defaultId = GuideTaskFragment.DEFAULT_ID;
        // The title is shown before the result is checked, so it appears in both outcomes.
        fragment.showTitle("finishGuideTask");
        if (reward.isSuccess()) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            ReceiveDiamondDialog dialog = new ReceiveDiamondDialog();
            Bundle bundle = new Bundle();
            // The dialog reads these three argument keys; the image URL comes from the reward's
            // subtitle.
            bundle.putString("tintImgUrl", reward.getSubtitle());
            bundle.putString("tintTitle", reward.getTitle());
            bundle.putString("tintStr", reward.getHint());
            dialog.setArguments(bundle);
            dialog.show(childFragmentManager, ReceiveDiamondDialog.class.getName());
        } else {
            String message = reward.getMessage();
            // A failure shows whatever message the response carries, through the fragment's view
            // delegate.
            fragment.viewDelegate.showToast(message);
        }
    }

    public GuideTaskFinishObserver(GuideTaskFragment fragment, String tag) {
        this.fragment = fragment;
    }
}
