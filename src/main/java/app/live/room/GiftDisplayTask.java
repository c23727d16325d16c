/*
 * Shows one gift event on the room activity's gift frame, chosen by action: 0 plays gift visuals,
 * 1 adds a heart, and any other value does nothing. Each branch has a preview path, which launches
 * a coroutine task on the frame keyed by the gift id, and a plain path keyed by the gift image
 * URL. Gift counts are held within 1 to 36 before use, and a full-screen preview gift is shown
 * once, or skipped when the frame already holds a gift view with the same text. Every path returns
 * Unit.
 */
package app.live.room;

import androidx.core.view.ViewGroupKt;
import app.audio3.Utils;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.widget.AddAnimGiftTask;
import com.daldatia.page.live.room.widget.AddAnimHeartTask;
import com.daldatia.page.live.room.widget.AddGiftTask;
import com.daldatia.page.live.room.widget.GiftFrame;
import gift2.GiftShowMode;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Iterator;
import java.util.Objects;

public final class GiftDisplayTask extends Lambda implements Function0 {
    public final int action;
    public final RoomMessage giftInfo;
    public final boolean isPreview;
    public final RoomActivity activity;
    public final float scale;

    public GiftDisplayTask(int action, RoomMessage giftInfo, boolean isPreview, RoomActivity activity, float scale, float endScale) {
        super(0);
        this.action = action;
        this.giftInfo = giftInfo;
        this.isPreview = isPreview;
        this.activity = activity;
        this.scale = scale;
    }

    @Override
    public Object invoke() {
        int action = this.action;
        if (action != 0) {
            if (action == 1) {
                // In preview the heart is queued as a coroutine task keyed by gift id; a null id
                // shows nothing.
                if (this.isPreview) {
                    GiftFrame giftFrame = this.activity.getGiftFrame();
                    String giftKey = this.giftInfo.getGiftId();
                    String heartFlag = this.giftInfo.getGiftAnimHaveLight();
                    Objects.requireNonNull(giftFrame);
                    if (giftKey != null) {
                        // A heart flag of exactly "1" picks the alpha heart placement; null or any
                        // other value picks the plain heart.
                        BuildersKt.launch(giftFrame, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddAnimHeartTask(giftFrame, giftKey, Intrinsics.areEqual(heartFlag, "1") ? GiftFrame.GiftPlacement.HEART_WITH_ALPHA : GiftFrame.GiftPlacement.HEART, 1.0f, null));
                    }
                } else {
                    // Outside preview the heart is added straight away from the gift image URL,
                    // with no coroutine launched.
                    this.activity.getGiftFrame().addHeart(this.giftInfo.getGiftUrl(), 1.0f);
                }
            }
        } else {
            // The count text is parsed and held within 1 to 36, so a parsed 0 becomes 1 and 50
            // becomes 36; both gift paths below read this value.
            int giftCount = Utils.clampInt(Utils.parseIntOrZero(this.giftInfo.getGiftCount()), 1, 36);
            if (this.isPreview) {
                GiftFrame giftFrame2 = this.activity.getGiftFrame();
                Intrinsics.checkNotNullExpressionValue(giftFrame2, "giftFrame");
                String giftKey2 = this.giftInfo.getGiftId();
                String showMode = this.giftInfo.getGiftAnimType();
                String giftText = this.giftInfo.getGiftName();
                float scale = this.scale;
                Integer slot = this.giftInfo.getPosition();
                int emptyIndex = GiftFrame.EMPTY_INDEX;
                // A null or unknown show mode compares unequal here, so it falls through to center
                // or normal placement.
                boolean fullScreen = Intrinsics.areEqual(GiftShowMode.FULL_SCREEN.getType(), showMode);
                if (fullScreen) {
                    // A full-screen gift with the same text is already playing
                    GiftFrame.SvgaGiftView svgaGiftView = null;
                    // Scans only the frame's children that are SVGA gift views and stops at the
                    // first whose text equals this gift's; two null texts count as equal.
                    Iterator<GiftFrame.SvgaGiftView> iterator = SequencesKt.filterIsInstance(ViewGroupKt.getChildren(giftFrame2), GiftFrame.SvgaGiftView.class).iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        GiftFrame.SvgaGiftView next = iterator.next();
                        if (Intrinsics.areEqual(next.giftText, giftText)) {
                            svgaGiftView = next;
                            break;
                        }
                    }
                    // Returning here skips the launch entirely, even for a different gift id that
                    // shares the same text.
                    if (svgaGiftView != null) {
                        return Unit.INSTANCE;
                    }
                }
                // A full-screen gift plays once whatever the count, so a count of 5 still yields
                // 1; other modes pass the clamped count into the single task.
                int count = fullScreen ? 1 : giftCount;
                if (giftKey2 != null) {
                    // Placement order: full screen first, then center screen when the mode
                    // matches, else normal; a null gift id launches nothing.
                    BuildersKt.launch(giftFrame2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddAnimGiftTask(giftFrame2, giftKey2, count, scale, 1.0f, 0.0f, 1.0f, fullScreen ? GiftFrame.GiftPlacement.FULL_SCREEN : Intrinsics.areEqual(GiftShowMode.CENTER_SCREEN.getType(), showMode) ? GiftFrame.GiftPlacement.CENTER_SCREEN : GiftFrame.GiftPlacement.NORMAL, giftText, slot, null));
                }
            } else {
                int i = 0;
                GiftFrame giftFrame3 = this.activity.getGiftFrame();
                Intrinsics.checkNotNullExpressionValue(giftFrame3, "giftFrame");
                String imageUrl = this.giftInfo.getGiftUrl();
                String showMode2 = this.giftInfo.getGiftAnimType();
                float scale2 = this.scale;
                Integer slot2 = this.giftInfo.getPosition();
                int emptyIndex2 = GiftFrame.EMPTY_INDEX;
                // Without an image URL the plain path shows nothing.
                if (imageUrl != null) {
                    // This path has no full-screen placement, so a full-screen mode is shown at
                    // normal placement.
                    GiftFrame.GiftPlacement giftPlacement = Intrinsics.areEqual(showMode2, GiftShowMode.CENTER_SCREEN.getType()) ? GiftFrame.GiftPlacement.CENTER_SCREEN : GiftFrame.GiftPlacement.NORMAL;
                    // One task is launched per gift, so a count of 3 starts three AddGiftTask
                    // coroutines, whereas the preview path hands the count to one task.
                    while (i < giftCount) {
                        BuildersKt.launch(giftFrame3, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddGiftTask(giftFrame3, imageUrl, scale2, 1.0f, 0.0f, 1.0f, giftPlacement, slot2, null));
                        i++;
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
