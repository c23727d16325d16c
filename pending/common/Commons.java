/*
 * Gathers attribute id arrays for the app's custom views, small helpers that wrap work into a
 * ChainedTask, argument checks for ad impression setup, and a ValueSupplier whose value comes from
 * AdSettings. wrap takes a future that already exists. submit first hands its callable to the
 * executor and wraps the future that comes back, and submitTask adapts a Task and then goes
 * through submit. Each of the three builds the ChainedTask from the given owner and tag,
 * TaskOwner.DEFAULT and an empty list. INSTANCE is the single shared supplier.
 */
package common;

import com.lorvevo.app.kge.R;

import java.util.Collections;
import java.util.concurrent.Callable;

import ads.ChainedTask;
import ads.CreativeKind;
import ads.ImpressionKind;
import ads.ImpressionOwner;
import ads.ResultFuture;
import ads.Task;
import ads.TaskCallable;
import ads.TaskExecutor;
import ads.TaskOwner;

import settings.AdSettings;

import provider.Flag;
import provider.Flags;
import provider.ValueSupplier;

public final class Commons implements ValueSupplier {
    /**
     * Each array lists attribute ids in a fixed order, so code that reads attributes by position
     * in one of these arrays depends on that order; reordering or removing an entry shifts the
     * index of every entry after it.
     */
    public static final int[] BORDER = {R.attr.borderColor, R.attr.borderWidth};
    public static final int[] LINK_TEXT = {R.attr.linkColor};
    /**
     * Holds raw numeric ids rather than R.attr references; they are kept exactly as written.
     */
    public static final int[] PLATFORM_ATTRS = {16842948, 16843173, 16843174, 16843175};
    public static final int[] TASK_THEME = {R.attr.task_theme};
    /**
     * Entries are sorted by attribute name, so an attribute's index is its position in that order;
     * for example, enable_chorus sits at index 3 here.
     */
    public static final int[] PITCH_VIEW = {R.attr.aspect_ratio, R.attr.background_color, R.attr.divider_color,
            R.attr.enable_chorus, R.attr.enable_countdown, R.attr.enable_duet, R.attr.enable_skip, R.attr.line_color,
            R.attr.line_width, R.attr.pitch_mode, R.attr.score_percent, R.attr.showFeature, R.attr.tone_color_normal,
            R.attr.volume_drawable};
    public static final int[] SEGMENT_PATH = {R.attr.pathColor, R.attr.radius, R.attr.segmentLength, R.attr.segmentWidth};
    public static final int[] LYRIC_VIEW = {R.attr.enable_chorus, R.attr.enable_countdown, R.attr.enable_duet,
            R.attr.enable_error_tips, R.attr.enable_skip, R.attr.lyric_display, R.attr.lyric_emphasize,
            R.attr.lyric_text_color_chorus, R.attr.lyric_text_color_duet, R.attr.lyric_text_color_error,
            R.attr.lyric_text_color_female, R.attr.lyric_text_color_grey, R.attr.lyric_text_color_grey_hover,
            R.attr.lyric_text_color_hover, R.attr.lyric_text_color_light, R.attr.lyric_text_color_line,
            R.attr.lyric_text_color_male, R.attr.lyric_text_color_mask, R.attr.lyric_text_color_normal,
            R.attr.lyric_text_color_refrain, R.attr.lyric_text_color_refrain_mask, R.attr.lyric_text_fade,
            R.attr.lyric_text_fade_line_bottom, R.attr.lyric_text_fade_line_top, R.attr.lyric_text_fade_percent,
            R.attr.lyric_text_size_double_line, R.attr.lyric_text_size_full_screen, R.attr.scroll_reserve_line};
    public static final int[] INVERT_TEXT = {R.attr.text, R.attr.textColor, R.attr.textColorInvert, R.attr.textSize};
    public static final int[] INTERCEPT = {R.attr.mr_intercept};
    public static final int[] TAB_LAYOUT = {R.attr.tabContentGravity, R.attr.tabContentPadding, R.attr.tabCustomView,
            R.attr.tabIndicatorPadding, R.attr.tabIndicatorWidth, R.attr.tabItemGravity, R.attr.tabSelectedTextSize,
            R.attr.tabTextSize};
    /**
     * R.attr.title also appears in SETTING_ITEM, with a different index in each array: 17 here and
     * 8 there.
     */
    public static final int[] TITLE_BAR = {R.attr.center_layout, R.attr.distinguish_left_text_click,
            R.attr.distinguish_right_text_click, R.attr.left_icon, R.attr.left_icon_height, R.attr.left_icon_visibility,
            R.attr.left_icon_width, R.attr.left_text, R.attr.left_text_size, R.attr.left_text_visibility,
            R.attr.right_icon, R.attr.right_icon_height, R.attr.right_icon_visibility, R.attr.right_icon_width,
            R.attr.right_text, R.attr.right_text_size, R.attr.right_text_visibility, R.attr.title,
            R.attr.title_text_size, R.attr.title_visibility};
    public static final int[] WRAP_MEASURE = {R.attr.measure_wrap_h, R.attr.measure_wrap_w, R.attr.scrollable};
    public static final int[] STROKE_IMAGE = {R.attr.ivStrokeColor, R.attr.ivStrokeWidth};
    public static final int[] BACK_BUTTON = {R.attr.showBack};
    public static final int[] INDICATOR = {R.attr.indicator_normal, R.attr.indicator_select};
    public static final int[] PROGRESS = {R.attr.indeterminate, R.attr.max, R.attr.progress, R.attr.progress_color,
            R.attr.reverse, R.attr.stroke_cap, R.attr.stroke_width, R.attr.type};
    /**
     * Mixes one raw numeric id with an R.attr reference; the raw id is at index 0.
     */
    public static final int[] DISPLAY_TEXT = {16843087, R.attr.display};
    public static final int[] SETTING_ITEM = {R.attr.description, R.attr.descriptionStyle, R.attr.descriptionTextSize,
            R.attr.dividerBottom, R.attr.dividerTop, R.attr.showArrow, R.attr.showSwitch, R.attr.showUser, R.attr.title,
            R.attr.titleTextSize};
    public static final int[] ROUND_CORNER = {R.attr.isTopRound, R.attr.roundHeight, R.attr.roundWidth};
    public static final int[] SHAPED_IMAGE = {R.attr.image_circle, R.attr.image_radius, R.attr.image_shadow,
            R.attr.image_shadow_radius, R.attr.rectangle_clip, R.attr.rectangle_clip_off_x, R.attr.rectangle_clip_off_y,
            R.attr.shadow_color};
    public static final int[] ROUND_PROGRESS = {R.attr.max, R.attr.roundColor, R.attr.roundProgressColor,
            R.attr.roundProgressWidthOfBar, R.attr.roundWidthOfBar, R.attr.style, R.attr.textColor,
            R.attr.textIsDisplayable, R.attr.textSize};
    /**
     * LAYOUT_STUB and LAYOUT_HOLDER hold the same single id but are separate arrays, so editing
     * one leaves the other unchanged.
     */
    public static final int[] LAYOUT_STUB = {16842994};
    public static final int[] LAYOUT_HOLDER = {16842994};
    public static final int[] SCALE = {R.attr.scale_count, R.attr.scale_mode, R.attr.show_tick};
    public static final int[] POPUP_TEXT = {R.attr.lineHeight, R.attr.popupLayout, R.attr.textColor, R.attr.textSize};
    public static final int[] DIVIDER_GROUP = {R.attr.centerBackground, R.attr.dividerColor, R.attr.dividerMarginVertical,
            R.attr.dividerType, R.attr.endBackground, R.attr.startBackground};
    public static final int[] CHECKABLE = {R.attr.checkable};
    public static final Commons INSTANCE = new Commons();

    /**
     * Submits nothing; the future passed in becomes the last argument of the ChainedTask.
     */
    public static final ChainedTask wrap(ResultFuture future, Object tag, TaskOwner owner) {
        return new ChainedTask<>(owner, tag, TaskOwner.DEFAULT, Collections.emptyList(), future);
    }

    /**
     * Rejects only null, and the given message becomes the IllegalArgumentException text.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * The callable is submitted at once, so the work may start before the caller uses the returned
     * ChainedTask.
     */
    public static final ChainedTask submit(Callable callable, TaskExecutor executor, Object tag, TaskOwner owner) {
        return new ChainedTask<>(owner, tag, TaskOwner.DEFAULT, Collections.emptyList(), executor.submit(callable));
    }

    /**
     * Checks run in order, and NONE fails first. After that, a NATIVE owner fails if either the
     * creative kind or the impression kind is DEFINED_BY_JAVASCRIPT, and both cases throw the same
     * message. Example: owner NATIVE with creativeKind DEFINED_BY_JAVASCRIPT throws, while the
     * same kinds with any owner other than NONE or NATIVE pass.
     */
    public static void checkImpressionOwner(ImpressionOwner owner, CreativeKind creativeKind, ImpressionKind impressionKind) {
        if (owner == ImpressionOwner.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        }
        if (creativeKind == CreativeKind.DEFINED_BY_JAVASCRIPT && owner == ImpressionOwner.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }
        if (impressionKind == ImpressionKind.DEFINED_BY_JAVASCRIPT && owner == ImpressionOwner.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }
    }

    /**
     * TaskCallable adapts the Task into the Callable that submit expects.
     */
    public static final ChainedTask submitTask(Task task, TaskExecutor executor, Object tag, TaskOwner owner) {
        return submit(new TaskCallable(task), executor, tag, owner);
    }

    @Override
    public Object get() {
        Flag flag = Flags.current;
        // Asks AdSettings.SUPPLIER for a fresh object on each call and returns that object's
        // value, so no result is cached here.
        return AdSettings.SUPPLIER.get().value();
    }
}
