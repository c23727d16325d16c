package contribution;

import android.view.View;

import androidx.lifecycle.Observer;

import com.daldatia.page.importsong.pc.WelriNixActivity;
import com.daldatia.page.importsong.pc.WelriNixInterface;
import com.lorvevo.app.kge.R;

/**
 * Shows the PC import's page state (WelriNixViewModel's status): the state view of the import
 * screen is replaced by the layout of the new state, waiting, receiving or done.
 */
public final class ImportStatusObserver implements Observer<WelriNixInterface.ImportStatus> {
    public final WelriNixActivity activity;
    public final int kind;

    public ImportStatusObserver(WelriNixActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(WelriNixInterface.ImportStatus status) {
        View view = activity.findViewById(R.id.import_pc_transmission_state);
        if (view == null || status == null) {
            return;
        }
        int layoutId;
        switch (status) {
            case TRANSFERRING:
                layoutId = R.layout.layout_import_pc_state_transferring;
                break;
            case COMPLETE:
                layoutId = R.layout.layout_import_pc_state_complete;
                break;
            default:
                layoutId = R.layout.layout_import_pc_state_initial;
                break;
        }
        activity.showStateLayout(view, layoutId);
    }
}
