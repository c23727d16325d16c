/*
 * Shows one GiftInfo in a dialog with background and static icon images, two star animators, and
 * name, title, time and intro text. For type-2 gifts with a dynamic URL, tapping the icon makes
 * sure the gift's file is downloaded and then decodes it as SVGA. SvgaPlayCallback then hides the
 * static icon and plays the animation, and GiftIconCallback restores the icon when playback
 * finishes. giftInfo must be assigned before the views bind. The icon views and the finish
 * callback are created lazily once and shared with those callbacks.
 */
package achievement;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;
import android.widget.ImageView;

import com.lorvevo.app.kge.R;
import com.opensource.svgaplayer.SVGAImageView;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.ImageLoader;
import app.dialog2.BaseDialogFragment;
import ui.holder.ViewHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;

import com.opensource.svgaplayer.SVGAParser;

import gift2.EnsureDownloadedAction;
import gift2.GiftDownloadAction;
import gift2.GiftManager;

public final class AchievementDialog extends BaseDialogFragment
                                  implements View.OnClickListener {

    public GiftInfo giftInfo;

    /**
     * Created on first use by SvgaPlayCallback and reused on later plays, so every play attaches
     * the same callback instance.
     */
    public final Lazy imageHelperProvider = LazyKt.lazy(new Function0<Object>() {
        @Override
        public Object invoke() {
            return new GiftIconCallback(AchievementDialog.this);
        }
    });

    /**
     * Looked up in the view holder on first read, so it must not be read before the views exist;
     * checkNotNull fails if the layout lacks the view.
     */
    public final Lazy iconView = LazyKt.lazy(new Function0<ImageView>() {
        @Override
        public ImageView invoke() {
            View view = findView(AchievementDialog.this, R.id.icon);
            Intrinsics.checkNotNull(view);
            return (ImageView) view;
        }
    });

    public final Lazy dynamicIconView = LazyKt.lazy(new Function0<SVGAImageView>() {
        @Override
        public SVGAImageView invoke() {
            View view = findView(AchievementDialog.this, R.id.dynamic_icon);
            Intrinsics.checkNotNull(view);
            return (SVGAImageView) view;
        }
    });

    /**
     * Static so the separate callback classes can reach views through the dialog's viewHelper.
     */
    public static final View findView(AchievementDialog dialog, int id) {
        return dialog.viewHelper.findViewById(id);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_gift_achievement;
    }

    @Override
    public float getResolvedWidth() {
        return 0.7226667f;
    }

    @Override
    public void bindViews(View root) {
        Intrinsics.checkNotNullParameter(root, "root");
        final ViewHolder viewHelper = this.viewHelper;
        final GiftInfo gift = getGiftInfo();

        ImageLoader.Builder helper = getImageHelper();
        helper.urlPath = gift.getBgUrl();
        helper.into((ImageView) viewHelper.findViewById(R.id.background));

        helper = getImageHelper();
        helper.urlPath = gift.getStaticUrl();
        helper.into((ImageView) iconView.getValue());

        // Each pair maps a star view id to the animator resource that is inflated and started on
        // that view.
        final Pair[] array = {
                new Pair<>(R.id.star1, R.animator.throphy_star_1),
                new Pair<>(R.id.star2, R.animator.throphy_star_2),
        };
        for (Pair stars : array) {
            final int stardId = ((Number) stars.getFirst()).intValue();
            final int animId = ((Number) stars.getSecond()).intValue();
            Animator starAnim = AnimatorInflater.loadAnimator(getContext(), animId);
            starAnim.cancel();
            starAnim.setTarget(viewHelper.findViewById(stardId));
            starAnim.start();
        }

        viewHelper.setText(R.id.name, gift.getGiftName());
        viewHelper.setText(R.id.title, gift.getGiftTitle());
        // The time text is formatted through the activity_date string resource with the gift's
        // time string as its argument.
        viewHelper.setText(R.id.time, getString(R.string.activity_date, gift.getGiftTimeStr()));
        viewHelper.setText(R.id.intro, gift.getGiftIntro());

        // Only a type-2 gift with a non-empty dynamic URL makes the icon clickable; for other
        // gifts the static icon is all that is shown.
        if (2 == gift.getGiftType() && gift.getDynamicUrl() != null && !gift.getDynamicUrl().isEmpty()) {
            viewHelper.setOnClickListeners(this, R.id.icon);
        }
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");

        if (v.getId() == R.id.icon) {
            final SVGAImageView dynamicIcon = (SVGAImageView) dynamicIconView.getValue();
            // A tap during playback is ignored, so the running animation is not decoded and
            // restarted.
            if (dynamicIcon.isAnimating()) {
                return;
            }

            GiftManager manager = GiftManager.instance;
            int giftId = getGiftInfo().getId();
            final String url = getGiftInfo().getDynamicUrl();
            // The callback receives a local file path, opens it, and passes the stream to the
            // shared parser with a per-gift cache key, e.g. id 7 gives "gift_cache_key_7"; a
            // missing file is rethrown unchecked.
            EnsureDownloadedAction t = new EnsureDownloadedAction(giftId, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String path) {
                    Intrinsics.checkNotNullParameter(path, "it");
                    FileInputStream input;
                    try {
                        input = new FileInputStream(path);
                    } catch (FileNotFoundException e) {
                        throw AchievementDialog.<RuntimeException>rethrow(e);
                    }
                    SVGAParser.Companion.shareParser().decodeFromInputStream(input,
                            "gift_cache_key_" + getGiftInfo().getId(),
                            new SvgaPlayCallback(AchievementDialog.this),
                            true);
                    return Unit.INSTANCE;
                }
            });
            // t is both the action invoked and an argument to the GiftDownloadAction passed in,
            // together with the gift id and URL.
            t.invoke(new GiftDownloadAction(giftId, this, url, t));
        }
    }

    /**
     * Throws if giftInfo was not assigned before use.
     */
    public final GiftInfo getGiftInfo() {
        GiftInfo giftInfo = this.giftInfo;
        if (giftInfo != null) {
            return giftInfo;
        }
        Intrinsics.throwUninitializedPropertyAccessException("giftInfo");
        throw null;
    }

    // Lets a checked exception escape a callback that cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates
        // unwrapped; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
