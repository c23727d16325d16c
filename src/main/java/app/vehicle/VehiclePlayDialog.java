/*
 * Full-screen dialog fragment that plays a vehicle animation through a VehiclePlayHelper built on
 * first use. Playback starts in onStart and stops in onDestroyView. Both the close button and the
 * helper's own dismiss event close the dialog.
 */
package app.vehicle;

import android.view.View;

import com.daldatia.base.MvpFragment;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.vehicle.VehiclePlayInterface;
import com.lorvevo.app.kge.R;
import com.opensource.svgaplayer.SVGAImageView;

import app.audio3.NotchHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

public final class VehiclePlayDialog extends MvpFragment<MvpInterface.MvpAttacher> implements VehiclePlayInterface.PlayView, View.OnClickListener {
    public static final int defaultIndex = 0;
    /**
     * Read once, when the helper is created, so it must be set before the first onStart; the
     * helper never sees later changes.
     */
    public Integer playVersion;
    public final Lazy player;

    public VehiclePlayDialog() {
        final class PlayerProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Needs the layout already inflated, since requireNonNull throws if the view is
                // missing.
                View view = VehiclePlayDialog.this.viewHelper.findViewById(R.id.vehicle_play_iv1);
                Objects.requireNonNull(view);
                SVGAImageView imageView = (SVGAImageView) view;
                Integer version = VehiclePlayDialog.this.playVersion;
                VehiclePlayHelper helper = new VehiclePlayHelper(imageView, version, null);
                // The listener routes helper events, such as tips and dismiss requests, back to
                // this dialog.
                helper.setPlayView(new VehiclePlayListenerImpl(helper, VehiclePlayDialog.this));
                return helper;
            }

            public PlayerProvider() {
                super(0);
            }
        }
        player = LazyKt.lazy(new PlayerProvider());
    }

    @Override
    public void onStart() {
        super.onStart();
        ((VehiclePlayHelper) this.player.getValue()).play(true);
    }

    @Override
    public int getHeightSpec() {
        return -1;
    }

    @Override
    public float getWidthFraction() {
        return 1.0f;
    }

    @Override
    public float getDimAmount() {
        return 0.8f;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.vehicle_dialog_vehicle_play;
    }

    @Override
    public boolean isFloatingStyle() {
        return false;
    }

    @Override
    public void onInitViews() {
        NotchHelper.INSTANCE.offsetTopByInset(findViewById3(R.id.dialog_vehicle_play_iv2), 0);
        int[] ids = new int[]{R.id.dialog_vehicle_play_iv2};
        this.viewHelper.setOnClickListeners(this, ids);
    }

    @Override
    public void onClick(View v) {
        Integer viewId = v != null ? Integer.valueOf(v.getId()) : null;
        if (viewId != null && viewId.intValue() == R.id.dialog_vehicle_play_iv2) {
            dismissSafely();
        }
    }

    @Override
    public void onDestroyView() {
        ((VehiclePlayHelper) this.player.getValue()).stop2();
        super.onDestroyView();
    }
}
