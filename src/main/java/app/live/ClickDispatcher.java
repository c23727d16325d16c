/*
 * One click listener shared by two screens and chosen by kind: 0 dismisses a link-mic settings
 * dialog, and any other value opens the album activity from an album fragment.
 */
package app.live;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.album2.SimpleAlbumFragment;
import app.dialog2.BaseDialogFragment2;

import com.daldatia.page.personal.album.AlbumActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    /**
     * The fragment must match the kind, a LinkMicSettingDialog for 0 and a SimpleAlbumFragment
     * otherwise, or onClick fails with a ClassCastException.
     */
    public ClickDispatcher(Fragment value, int which) {
        this.kind = which;
        this.target = value;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BaseDialogFragment2 dialog = (LinkMicSettingDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            default: {
                Fragment fragment = (SimpleAlbumFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.startActivity(new Intent(fragment.getContext(), AlbumActivity.class));
                return;
            }
        }
    }
}
