/*
 * Full-width dialog that previews one gift. It lays out the gift's preview icon and description
 * according to the gift's display type and shows a growth-fund prompt depending on a lock check.
 * It also counts the preview in the pending statistics. giftInfo must be assigned before bindViews
 * runs, because getGiftInfo throws while it is null. Clicking the growth-fund button opens the
 * store and logs the pending stats, and every click handled here dismisses the dialog.
 */
package gift2;

import androidx.constraintlayout.widget.ConstraintSet;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio3.AppConfig;
import app.audio3.ImageLoader;
import app.audio3.LogProxy;
import app.dialog2.BaseDialogFragment;
import ui.holder.ViewHolder;

import com.daldatia.page.live.gift.GiftViewModel;
import com.daldatia.page.store.StoreActivity;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class GiftPreviewDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Must be set before the dialog binds its views; getGiftInfo throws while this is null.
     */
    public GiftInfo giftInfo;

    @Override
    public float getDimAmount() {
        return (float) 0.6;
    }

    @Override
    public float getWidthFraction() {
        return (float) 1.0;
    }

    @Override
    public int getHeightSpec() {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
        return -1;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.kr_dialog_gift_preview;
    }

    @Override
    public void bindViews(View root) {
        Intrinsics.checkNotNullParameter(root, "root");
        root.setOnClickListener(this);
        // Despite their names, giftInfo and levelInfo are booleans. They decide further down which
        // of the description and growth-fund views show, and whether the fund button gets a click
        // listener.
        boolean giftInfo = GiftInfo.isGrowthFundLockedDefault(getGiftInfo(), null, 1);
        boolean levelInfo = GiftInfo.isLockedAtLevelDefault(getGiftInfo(), null, 1);

        // Half-screen display keeps the layout's own constraints. Every other type copies them
        // into a ConstraintSet, edits and reapplies them, which requires the root to be a
        // ConstraintLayout or the cast fails.
        if (!GiftPanelSize.HALF_SCREEN.isDisplay(getScreenType())) {
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout levelInfo2 = (ConstraintLayout) root;
            constraintSet.clone(levelInfo2);
            int screenType = getScreenType();
            // Sets the icon height as a fraction of the parent: the ONE_THIRD type gives 1/3, HALF
            // gives 1/2, and any other type gives the full height. The description's vertical bias
            // is 0.025, near the top, except on full screen where 1.0 pushes it to the bottom.
            float giftId1 = screenType == GiftPanelSize.ONE_THIRD.getType() ? (float) 0.33333334 : screenType == GiftPanelSize.HALF.getType() ? (float) 0.5 : (float) 1.0;
            constraintSet.getConstraint(R.id.gift_icon).layout.heightPercent = giftId1;
            constraintSet.setVerticalBias(R.id.gift_description, getScreenType() != GiftPanelSize.FULL_SCREEN.getType() ? (float) 0.025 : (float) 1.0);
            if (GiftPanelSize.FULL_SCREEN.isDisplay(getScreenType())) {
                // On full screen, gift_background becomes visible (0 is View.VISIBLE). The icon
                // gets height 0 (match constraint) and loses its dimension ratio. Its top (3) and
                // bottom (4) sides are tied to the parent (0), so it stretches to the full height.
                constraintSet.setVisibility(R.id.gift_background, 0);
                constraintSet.constrainHeight(R.id.gift_icon, 0);
                constraintSet.getConstraint(R.id.gift_icon).layout.dimensionRatio = null;
                constraintSet.connect(R.id.gift_icon, 3, 0, 3);
                constraintSet.connect(R.id.gift_icon, 4, 0, 4);
            }
            constraintSet.applyTo(levelInfo2);
            levelInfo2.setConstraintSet(null);
            // requestLayout makes the rewritten constraints take effect on the next layout pass.
            levelInfo2.requestLayout();
        }

        ViewHolder holder = this.viewHelper;
        ImageView it = holder.getImageView(R.id.gift_icon);
        if (it != null) {
            // On full screen the icon is cropped to fill its stretched bounds.
            if (GiftPanelSize.FULL_SCREEN.isDisplay(getScreenType())) {
                it.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            ImageLoader.Builder builder = new ImageLoader.Builder(this);
            // The preview icon loads without the memory cache. The attached listener hides the
            // loading indicator on success or failure.
            builder.setSkipMemoryCache(true);
            builder.urlPath = getGiftInfo().getPreviewIcon();
            GiftImageLoadListener listener = new GiftImageLoadListener(holder);
            // The builder's listener list may start null, so it is created before the first
            // listener is added.
            if (builder.listeners == null) {
                builder.listeners = new ArrayList();
            }
            builder.listeners.add((com.bumptech.glide.request.RequestListener) listener);
            builder.into(it);
        }
        holder.setText(R.id.gift_description, getGiftInfo().getPreviewDescription());
        // The description shows only when the level check is true, and the growth-fund section
        // only when the fund check is true. In that case the buy button gets this dialog as its
        // click listener, and when the level check is false the fund description turns white (-1
        // is opaque white as an ARGB int).
        holder.setVisibleDeprecated(R.id.gift_description, levelInfo);
        holder.setVisibleDeprecated(R.id.gift_growth_fund, giftInfo);
        if (giftInfo) {
            holder.setOnClickListener(R.id.gift_buy_growth_fund, this);
            if (!levelInfo) {
                holder.setTextColor(R.id.gift_growth_fund_description, -1);
            }
        }

        // Count how often a gift with this flag was previewed
        GiftEventReporter.Companion reporter = GiftEventReporter.Companion;
        GiftInfo previewGift = getGiftInfo();
        // Throws if the reporter's logger is null, before any counting happens.
        Objects.requireNonNull(reporter.logger);
        Integer growthFundRequired = previewGift.getGrowthFundRequired();
        // Counts only gifts whose growthFundRequired equals 1, and only when
        // GiftViewModel.pendingStats exists. A gift's counter starts from 0 when absent, so its
        // first preview stores 1 and its second stores 2.
        if (growthFundRequired != null && 1 == growthFundRequired.intValue()) {
            GiftLogInfo previewInfo = GiftViewModel.pendingStats;
            if (previewInfo != null) {
                int giftId = previewGift.getId();
                Map<Integer, Integer> previewCounts = previewInfo.previewInfo;
                Integer previousCount = previewInfo.previewInfo.get(giftId);
                previewCounts.put(giftId, (previousCount != null ? previousCount.intValue() : 0) + 1);
            }
        }
    }

    public final int getScreenType() {
        Integer previewSize = getGiftInfo().getDisplayType();
        // A gift without a display type counts as half-screen, which skips the constraint rewrite
        // in bindViews.
        return previewSize != null ? previewSize.intValue() : GiftPanelSize.HALF_SCREEN.getType();
    }

    public final GiftInfo getGiftInfo() {
        GiftInfo giftInfo = this.giftInfo;
        if (giftInfo != null) {
            return giftInfo;
        }
        Intrinsics.throwUninitializedPropertyAccessException("giftInfo");
        throw null;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (v.getId() == R.id.gift_buy_growth_fund) {
            // Opens the store from this fragment, then hands the pending stats and the current
            // user id to LogProxy when stats exist.
            StoreActivity.Navigator.launch(null, this, 0);
            Objects.requireNonNull(GiftEventReporter.Companion.logger);
            GiftLogInfo info = GiftViewModel.pendingStats;
            if (info != null) {
                LogProxy.INSTANCE.onFolderLoaded(info, AppConfig.getUserId());
            }
        }
        // Runs for every click, including clicks on the root, so tapping anywhere in the dialog
        // closes it.
        dismissSafely();
    }
}
