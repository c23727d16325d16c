/*
 * Shows the detail page for one achievement: medal, titles, owner info, status labels and a
 * progress bar. onContentViewCreated uses the item field, or the "item" argument when the field is
 * null. It then sets each view's visibility and text from the achievement's status and type codes,
 * where status 0 and 1 and types 1 and 2 each choose different views. The progress bar is found
 * lazily in the inflated view, so it may only be read after the content view exists.
 */
package app.achievement.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.achieve.Achievement;
import app.audio3.ImageLoader;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.BaseViewPresenter;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Shows one achievement; a recreated fragment takes its item back from the arguments.
 */
public final class AchieveDetailFragment extends BaseViewPresenter {
    public static final int $stable;
    public Achievement item;
    /**
     * Finds R.id.progressBar in the fragment's view on the first getValue and returns that same
     * bar on every later read.
     */
    public final Lazy progressBar;

    static {
        int i = 0;
        $stable = i;
    }

    public AchieveDetailFragment() {
        final class ProgressBarInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                BaseMvpFragment fragment = AchieveDetailFragment.this;
                View view = fragment.requireView(R.id.progressBar);
                Intrinsics.checkNotNull(view);
                return (ProgressBar) view;
            }

            public ProgressBarInitializer() {
                super(0);
            }
        }
        progressBar = LazyKt.lazy(new ProgressBarInitializer());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_achieve_detail_fragment;
    }

    @Override
    public final void onContentViewCreated() {
        // The pager adapter sets the field directly, but after recreation it is null and the
        // serialized argument is used instead; if both are null, nothing is bound.
        if (this.item == null) this.item = (Achievement) requireArguments().getSerializable("item");
        Achievement achievement = this.item;
        if (achievement != null) {
            ImageLoader.Builder imageHelper = getImageHelper();
            imageHelper.urlPath = achievement.getMedalUrl();
            imageHelper.into((ImageView) requireView(R.id.iv_icon));
            Integer type = achievement.getType();
            int i = 1;
            // The time title is visible only for type 1, but its text is set for every type.
            setViewVisible(R.id.tv_timeTitle, type != null && type.intValue() == 1);
            setViewText(R.id.tv_timeTitle, achievement.getTimeTitle());
            setViewText(R.id.tv_title, achievement.getTitle());
            setViewText(R.id.tv_remake, achievement.getRemake());
            boolean z = false;
            Integer num = null;
            // The crown shows only for rank items whose showCrown is 1; a null showCrown hides it,
            // and this flag also decides whether the crown image is loaded below.
            boolean z2 = achievement.isAchievementRankItem() && (num = achievement.getShowCrown()) != null && 1 == num.intValue();
            setViewVisible(R.id.iv_userCrown, z2);
            Integer status = achievement.getStatus();
            // Status 1 means the owner is shown: nickname, an avatar with a default circle
            // placeholder, and the crown image when z2 is true.
            if (status != null) {
                if (1 == status.intValue()) {
                    setViewText(R.id.tv_userName, achievement.getNickName());
                    ImageLoader.Builder imageHelper2 = getImageHelper();
                    imageHelper2.requestOptions = ImageLoader.getDefaultOptions();
                    imageHelper2.urlPath = achievement.getUserHead();
                    imageHelper2.placeholderId = R.drawable.ic_user_default_icon_circle;
                    imageHelper2.into((ImageView) requireView(R.id.iv_userIcon));
                    if (z2) {
                        ImageLoader.Builder imageHelper3 = getImageHelper();
                        imageHelper3.urlPath = achievement.getCrownUrl();
                        imageHelper3.into((ImageView) requireView(R.id.iv_userCrown));
                    }
                }
            }
            Integer status2 = achievement.getStatus();
            setViewVisible(R.id.tv_userName, status2 != null && 1 == status2.intValue());
            Integer status3 = achievement.getStatus();
            setViewVisible(R.id.iv_userIcon, status3 != null && 1 == status3.intValue());
            Integer status4 = achievement.getStatus();
            // Progress text and bar appear only when status is 0 and type is 2; for example,
            // status 0 with type 1 hides both, and status 1 with type 2 hides both.
            if (status4 != null && status4.intValue() == 0 && (num = achievement.getType()) != null && num.intValue() == 2) {
                z = true;
            }
            setViewVisible(R.id.tv_currentProcess, z);
            boolean z3 = false;
            Integer status5 = achievement.getStatus();
            if (status5 != null && status5.intValue() == 0 && (num = achievement.getType()) != null && num.intValue() == 2) {
                z3 = true;
            }
            setViewVisible(R.id.progressBar, z3);
            Integer status6 = achievement.getStatus();
            // tv_status_0 shows for status 0, while tv_status_1 shows only for status 1 on rank
            // items; tv_status_1 takes its text from getDes for any rank item, whatever its
            // status.
            setViewVisible(R.id.tv_status_0, status6 != null && status6.intValue() == 0);
            Integer status7 = achievement.getStatus();
            setViewVisible(R.id.tv_status_1, status7 != null && status7.intValue() == 1 && achievement.isAchievementRankItem());
            if (achievement.isAchievementRankItem()) {
                setViewText(R.id.tv_status_1, achievement.getDes());
            }
            // Process is a fraction string scaled to a percentage, so "0.35" gives 35 and the cast
            // truncates; a null or empty string sets progress 0, and a non-numeric string makes
            // parseFloat throw. Both paths set the current-progress text.
            String process = achievement.getProcess();
            if (process != null) {
                if (process.length() <= 0) {
                    i = 0;
                }
                if (i != 0) {
                    ProgressBar progressBar2 = (ProgressBar) this.progressBar.getValue();
                    String process2 = achievement.getProcess();
                    progressBar2.setProgress((int) (Float.parseFloat(process2) * ((float) 100)));
                    setViewText(R.id.tv_currentProcess, achievement.getCurrentProcess());
                    return;
                }
            }
            ((ProgressBar) this.progressBar.getValue()).setProgress(0);
            setViewText(R.id.tv_currentProcess, achievement.getCurrentProcess());
        }
    }
}
