/*
 * Builds an emoji keyboard: a list of snapping pages, one tab per emoji group, dots for the pages
 * of the visible group, and action, keyboard and delete views with click listeners. Collaborators
 * are Lazy values resolved on first use, and onFinishInflate does all the wiring. Each group is
 * split into pages of up to 26 emojis that keep the group's title emoji, and that title is the
 * only link between pages and tabs. The scroll listener uses it to select the tab and dots of the
 * visible page, and the tab listener uses it to jump to a group's first page. Touches also go to a
 * long-press handler that shows previews and blocks vertical scrolling while pressed.
 */
package com.daldatia.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import app.download3.ImageHelperHolder;

import app.emoji.ActionViewProvider;
import app.emoji.ContextPanelFactory;
import app.emoji.CategoryArrayProvider;
import app.emoji.ContextViewFactory;
import app.emoji.DeleteViewProvider;
import app.emoji.Emoji;
import app.emoji.EmojiInputSendClickListener;
import app.emoji.EmojiInputDeleteClickListener;
import app.emoji.EmojiGroup;
import app.emoji.EmojiInputListener;
import app.emoji.EmojiLongPressHandler;
import app.emoji.EmojiInputPanelClickListener;
import app.emoji.EmojiPagerAdapter;
import app.emoji.GridAdapterFactory;
import app.emoji.IndicatorViewProvider;
import app.emoji.KeyboardViewProvider;
import app.emoji.LayoutManagerFactory;
import app.emoji.ListViewProvider;
import app.emoji.NonScrollLayoutManager;
import app.emoji.TabViewProvider;

public final class EmojiInput extends ConstraintLayout implements ImageHelperHolder {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Each Lazy here is created in the constructor and resolved on its first getValue(), reached
     * through the private getters that cast it to its type. Every later call returns the same
     * instance.
     */
    public final Lazy emojiInputRv;
    public final Lazy emojiInputLayoutManager;
    public final Lazy emojiGroups;
    public final Lazy emojiInputAdapter;
    public final Lazy emojiInputIndicator,
        emojiTab,
        emojiInputPreviewHelper,
        emojiAction,
        emojiDel,
        emojiKeyboard;
    public final Lazy imageHelper;

    /**
     * getActionText reads this field, so set it through setEmojiActionMode to keep the action
     * view's text and visibility in step.
     */
    public ActionMode emojiActionMode;
    public EmojiInputListener emojiInputListener;
    /**
     * Mirrors the enabled state that setEnable gives the action view. Assigning the field directly
     * does not touch the view.
     */
    public boolean enable;

    /**
     * Page put into slot 0 of the adapter's items on the next scroll callback, then cleared.
     * Assigning it alone redraws nothing.
     */
    public EmojiGroup pendingGroup;

    public enum ActionMode {
        NONE,
        NORMAL,
        SEND
    }

    public EmojiInput(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The providers receive this view or the context. None of them runs until its value is
        // first read.
        this.emojiInputRv = LazyKt.lazy(new ListViewProvider(this));
        this.emojiInputLayoutManager = LazyKt.lazy(new LayoutManagerFactory(context));
        this.emojiGroups = LazyKt.lazy(CategoryArrayProvider.INSTANCE);
        this.emojiInputAdapter = LazyKt.lazy(new ContextViewFactory(context));
        this.emojiInputIndicator = LazyKt.lazy(new IndicatorViewProvider(this));
        this.emojiTab = LazyKt.lazy(new TabViewProvider(this));
        this.emojiInputPreviewHelper = LazyKt.lazy(new GridAdapterFactory(this));
        this.emojiAction = LazyKt.lazy(new ActionViewProvider(this));
        this.emojiDel = LazyKt.lazy(new DeleteViewProvider(this));
        this.emojiKeyboard = LazyKt.lazy(new KeyboardViewProvider(this));
        this.imageHelper = LazyKt.lazy(new ContextPanelFactory(context));

        // The mode starts as NONE without a call to setEmojiActionMode, so the action view keeps
        // its layout's visibility and text until the mode is first set.
        emojiActionMode = ActionMode.NONE;
        enable = true;
    }

    private final NonScrollLayoutManager getEmojiInputLayoutManager() {
        return (NonScrollLayoutManager) emojiInputLayoutManager.getValue();
    }

    private final EmojiGroup[] getEmojiGroups() {
        return (EmojiGroup[]) emojiGroups.getValue();
    }

    private final EmojiPagerAdapter getEmojiInputAdapter() {
        return (EmojiPagerAdapter) emojiInputAdapter.getValue();
    }

    private final RecyclerView getEmojiInputRv() {
        return (RecyclerView) emojiInputRv.getValue();
    }

    private final LinearLayout getEmojiInputIndicator() {
        return (LinearLayout) emojiInputIndicator.getValue();
    }

    private final TabLayout getEmojiTab() {
        return (TabLayout) emojiTab.getValue();
    }


    private final EmojiLongPressHandler getEmojiInputPreviewHelper() {
        return (EmojiLongPressHandler) emojiInputPreviewHelper.getValue();
    }

    /**
     * Ends a long press and closes its emoji preview, as EmojiInputController does when it unbinds
     * from its input.
     */
    public final void dismissPreview() {
        getEmojiInputPreviewHelper().setLongPressActive(false);
    }

    private final View getEmojiKeyboard() {
        return (View) emojiKeyboard.getValue();
    }

    private final View getEmojiDel() {
        return (View) emojiDel.getValue();
    }

    private final ImageLoader.Builder get_imageHelper() { return (ImageLoader.Builder) this.imageHelper.getValue(); }



    private final TextView getEmojiAction() {
        return (TextView) this.emojiAction.getValue();
    }
    private final String getActionText() {
        String ret;
        // NONE falls through to the default and yields an empty string, which setEmojiActionMode
        // still writes to the view.
        switch (this.emojiActionMode) {
            case SEND:
                ret = getContext().getString(R.string.emoji_input_send);
                break;
            case NORMAL:
                ret = getContext().getString(R.string.emoji_input_normal);
                break;
            default:
                ret = "";
        }
        return ret;
    }

    public final void setEmojiActionMode(ActionMode value) {
        // The field is assigned before the view is updated because getActionText reads it.
        // Reversing the order would show the previous mode's text.
        this.emojiActionMode = value;
        TextView it = getEmojiAction();
        if (it != null) {
            // The action text is shown in NORMAL and SEND modes. NONE hides it, with 8
            // being GONE. Its text is still set for every mode.
            int visibility = ActionMode.NONE == value ? 8 : 0;
            it.setVisibility(visibility);
        }
        TextView it2 = getEmojiAction();
        if (it2 != null) {
            String text = getActionText();
            it2.setText(text);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Makes drags and flings settle on a whole page instead of stopping between two.
        new PagerSnapHelper().attachToRecyclerView(getEmojiInputRv());

        EmojiPagerAdapter inputAdapter = getEmojiInputAdapter();
        inputAdapter.hostView = this;
        EmojiGroup[] emojiGroups = getEmojiGroups();
        // The adapter gets a copy of the groups, and the paging loop below walks that same copy.
        EmojiGroup[] groupsCopy = Arrays.copyOf(emojiGroups, emojiGroups.length);
        inputAdapter.setGroups(groupsCopy);
        // Pages are appended to the adapter's own item list after anything it already holds, so
        // page positions count from the start of that list.
        List<EmojiGroup> data = inputAdapter.items;
        ArrayList<EmojiGroup> pages = new ArrayList<>();
        // every group is split into pages of at most 26 emojis
        for (EmojiGroup group : groupsCopy) {
            List<Emoji> groupEmojis = group.getContent();
            int size = groupEmojis != null ? groupEmojis.size() : 0;
            Emoji icon = group.getTitle();
            // A group with no emojis still gets one page with null content. Its title then appears
            // among the items, so its tab has a page to scroll to.
            if (size == 0) {
                pages.add(new EmojiGroup(icon, null));
            }
            // Page starts run from 0 up to size, stepping by 26. For 60 emojis, first is 0 and
            // last is 52, which gives pages [0,26), [26,52) and [52,60). For size 0 the
            // progression is empty (first 0, last -1), so the check below fails and no further
            // page is added.
            IntProgression progression = RangesKt.step(RangesKt.until(0, size), 26);
            int start = progression.getFirst();
            int last = progression.getLast();
            int step = progression.getStep();
            if (step > 0 && start <= last || step < 0 && last <= start) {
                while (true) {
                    int end = start + 26;
                    // Only the last page can be short, so its end is clamped to the group size.
                    if (end > size) {
                        end = size;
                    }
                    List<Emoji> emojis = group.getContent();
                    // The page is a copy of a sublist of the group's list.
                    List<Emoji> page = emojis != null ? CollectionsKt.toList(emojis.subList(start, end)) : null;
                    pages.add(new EmojiGroup(icon, page));
                    // Stopping at the progression's last start ends the loop right after the final
                    // page.
                    if (start == last) {
                        break;
                    }
                    start += step;
                }
            }
        }
        data.addAll(pages);

        RecyclerView emojiInputRv = getEmojiInputRv();
        emojiInputRv.setLayoutManager(getEmojiInputLayoutManager());
        emojiInputRv.setAdapter(this.getEmojiInputAdapter());

        // keeps the selected tab and the page indicator in sync with the visible page
        emojiInputRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The layout manager reports the first visible page. A value of -1 means no item
                // is shown, so nothing is updated.
                int visibleIndex = EmojiInput.emojiLayoutManagerOf(EmojiInput.this).findFirstVisibleItemPosition();
                int groupStart = -1;
                if (-1 == visibleIndex) {
                    return;
                }
                EmojiPagerAdapter emojiAdapter = EmojiInput.emojiAdapterOf(EmojiInput.this);
                EmojiGroup[] adapterGroups = emojiAdapter.getGroups();
                int selectTabIndex = 0;
                // Finds the tab whose group has the visible page's title. If none matches, the
                // index ends as -1.
                while (true) {
                    if (selectTabIndex >= adapterGroups.length) {
                        selectTabIndex = -1;
                        break;
                    }
                    Emoji tabIcon = adapterGroups[selectTabIndex].getTitle();
                    EmojiGroup visibleGroup = (EmojiGroup) CollectionsKt.getOrNull(emojiAdapter.items, visibleIndex);
                    if (Objects.equals(tabIcon, visibleGroup != null ? visibleGroup.getTitle() : null)) {
                        break;
                    }
                    selectTabIndex++;
                }

                EmojiInput.emojiTabOf(EmojiInput.this).setScrollPosition(selectTabIndex, 0.0F, true, true);
                EmojiPagerAdapter pagerAdapter = EmojiInput.emojiAdapterOf(EmojiInput.this);
                EmojiGroup current = (EmojiGroup) CollectionsKt.getOrNull(pagerAdapter.items, visibleIndex);
                Emoji currentIcon = current != null ? current.getTitle() : null;
                // Counts the pages that share the visible page's title, which is how many pages
                // its group was split into.
                int groupCount = 0;
                for (EmojiGroup item : pagerAdapter.items) {
                    if (Objects.equals(item.getTitle(), currentIcon)) {
                        ++groupCount;
                    }
                }

                // groupStart becomes the first position with that title, so visibleIndex -
                // groupStart is the page's index within its group. With group A on pages 0 to 2
                // and group B on pages 3 and 4, visible page 4 gives groupStart 3, position 1 and
                // a count of 2.
                int groupIndex = 0;
                for (EmojiGroup item : pagerAdapter.items) {
                    EmojiGroup itemMain = (EmojiGroup) CollectionsKt.getOrNull(pagerAdapter.items, visibleIndex);
                    if (Objects.equals(item.getTitle(), itemMain != null ? itemMain.getTitle() : null)) {
                        groupStart = groupIndex;
                        break;
                    }
                    ++groupIndex;
                }

                EmojiInput.updateIndicator(EmojiInput.this, visibleIndex - groupStart, groupCount);

                // replaces the first page once if a replacement is pending
                EmojiInput input = EmojiInput.this;
                // The swap happens only in this callback, so it shows after the next scroll event
                // rather than when pendingGroup is assigned. Nulling the field keeps later scrolls
                // from resetting slot 0.
                if (input.pendingGroup != null) {
                    EmojiPagerAdapter firstPageAdapter = EmojiInput.emojiAdapterOf(input);
                    firstPageAdapter.items.set(0, input.pendingGroup);
                    EmojiInput.emojiAdapterOf(input).notifyItemChanged(0);
                    input.pendingGroup = null;
                }

            }
        });

        // Tabs come from the group array, one per group in array order, not one per page. The same
        // image builder is reused, and its urlPath is overwritten for each tab before into() loads
        // the icon.
        for (EmojiGroup emojiGroup : getEmojiGroups()) {
            View tabView = View.inflate(getContext(), R.layout.layout_emoji_tab_item, null);
            ImageLoader.Builder helper = get_imageHelper();
            Emoji icon = emojiGroup.getTitle();
            helper.urlPath = icon != null ? icon.getImageUrl() : null;
            helper.into((ImageView) tabView.findViewById(R.id.layout_emoji_tab_iv));
            getEmojiTab().addTab(getEmojiTab().newTab().setCustomView(tabView));
        }

        // scrolls to the first page of the selected group
        getEmojiTab().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab runs the same search, so tapping the current tab scrolls back
                // to its group's first page.
                onTabSelected(tab);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabCount = EmojiInput.emojiTabOf(EmojiInput.this).getTabCount();

                // Each tab is compared to find the selected tab's index. Then the first page whose
                // title matches the group at that index is scrolled to with offset 0. The position
                // stays -1 when no page matches.
                for (int targetIndex = 0; targetIndex < tabCount; ++targetIndex) {
                    if (Objects.equals(tab, EmojiInput.emojiTabOf(EmojiInput.this).getTabAt(targetIndex))) {
                        LinearLayoutManager manager = EmojiInput.emojiLayoutManagerOf(EmojiInput.this);
                        EmojiPagerAdapter adapter = EmojiInput.emojiAdapterOf(EmojiInput.this);
                        int offsetIndex = 0;
                        int position = -1;
                        for (EmojiGroup dataItem : adapter.items) {
                            Emoji icon = dataItem.getTitle();
                            EmojiGroup group = (EmojiGroup) ArraysKt.getOrNull(adapter.getGroups(), targetIndex);
                            if (Objects.equals(icon, group != null ? group.getTitle() : null)) {
                                position = offsetIndex;
                                break;
                            }
                            ++offsetIndex;
                        }

                        manager.scrollToPositionWithOffset(position, 0);
                        return;
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        getEmojiAction().setOnClickListener(new EmojiInputSendClickListener(this));
        getEmojiKeyboard().setOnClickListener(new EmojiInputPanelClickListener(this));
        getEmojiDel().setOnClickListener(new EmojiInputDeleteClickListener(this));
        // selects the second tab when the first group has no emojis
        EmojiGroup first = (EmojiGroup) ArraysKt.getOrNull(getEmojiGroups(), 0);
        List<Emoji> list;
        // A missing first group, null content and an empty list all count as empty.
        if (first == null || (list = first.getContent()) == null || list.isEmpty()) {
            TabLayout emojiTab = getEmojiTab();
            if (emojiTab != null) {
                // getTabAt returns null when there are fewer than two tabs.
                emojiTab.selectTab(getEmojiTab().getTabAt(1), true);
            }
        }
    }

    public final EmojiInputListener getEmojiInputListener() {
        return this.emojiInputListener;
    }

    public final void setEmojiInputListener(EmojiInputListener value) {
        // The adapter receives the listener before the field is stored, so both hold the same
        // value after the call.
        this.getEmojiInputAdapter().setInputListener(value);
        this.emojiInputListener = value;
    }

    public final boolean getEnable() {
        return this.enable;
    }

    public final void setEnable(boolean value) {
        // Only the action view is enabled or disabled. The list and the other views are left as
        // they are.
        this.getEmojiAction().setEnabled(value);
        this.enable = value;
    }

    public final ActionMode getEmojiActionMode() {
        return this.emojiActionMode;
    }

    @Override
    public ImageLoader.Builder getImageHelper() {
        ImageLoader.Builder helper = this.get_imageHelper();
        return helper;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev != null) {
            EmojiLongPressHandler previewHelper = this.getEmojiInputPreviewHelper();
            GestureDetector detector = (GestureDetector) previewHelper.gestureDetector.getValue();
            // Every event goes to the preview handler's gesture detector first, whatever its
            // action.
            detector.onTouchEvent(ev);
            int action = ev.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                // Action codes 1, 2 and 3 are ACTION_UP, ACTION_MOVE and ACTION_CANCEL. Down, up
                // and cancel end any long press. A move while pressed shows the preview of the
                // emoji under the finger whenever that emoji differs from the selected one.
                case 1:
                    previewHelper.setLongPressActive(false);
                    break;
                case 2:
                    if (previewHelper.pressed) {
                        View currentView = previewHelper.findEmojiViewAt(ev);
                        if (!Objects.equals(currentView, previewHelper.selectedView)) {
                            previewHelper.showPreview(currentView);
                        }
                    }
                    break;
                case 3:
                    previewHelper.setLongPressActive(false);
            }

            // the list must not scroll while a preview is shown
            this.getEmojiInputLayoutManager().verticalScrollEnabled = !this.getEmojiInputPreviewHelper().pressed;
        }

        // The return value comes from the superclass, so feeding the detector here does not change
        // whether touches are intercepted.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Shows one dot per page of the visible group and marks the dot at position as selected. A
     * count of 0 or 1 removes all dots. The dot count grows by inflating into the indicator and
     * shrinks by removing from the end. For count 3 and position 1, dots 0 and 2 are unselected
     * and dot 1 is selected. Children that are not ImageViews are skipped.
     */
    public static final void updateIndicator(EmojiInput input, int position, int count) {
        if (1 < count) {
            int childCount = input.getEmojiInputIndicator().getChildCount();
            if (childCount < count) {
                while (childCount < count) {
                    View.inflate(input.getContext(), R.layout.layout_emoji_input_group_indicator, input.getEmojiInputIndicator());
                    ++childCount;
                }
            } else if (childCount > count) {
                for (int index = childCount - 1; index >= count; --index) {
                    input.getEmojiInputIndicator().removeViewAt(index);
                }
            }

            int indicatorCount = input.getEmojiInputIndicator().getChildCount();

            for (int index = 0; index < indicatorCount; ++index) {
                View child = input.getEmojiInputIndicator().getChildAt(index);

                ImageView iv;
                if (child instanceof ImageView) {
                    iv = (ImageView) child;
                } else {
                    iv = null;
                }

                if (iv != null) {
                    if (position == index) {
                        iv.setImageResource(R.drawable.emoji_input_group_indicator_drawable_selected);
                    } else {
                        iv.setImageResource(R.drawable.emoji_input_group_indicator_drawable_unselected);
                    }
                }
            }
        } else {
            input.getEmojiInputIndicator().removeAllViews();
        }

    }

    /**
     * These static accessors resolve the lazy collaborators of the given input. The listeners
     * inside onFinishInflate reach the adapter, the layout manager and the tabs through them.
     */
    public static final EmojiPagerAdapter emojiAdapterOf(EmojiInput input) {
        return input.getEmojiInputAdapter();
    }

    public static final NonScrollLayoutManager emojiLayoutManagerOf(EmojiInput input) {
        return input.getEmojiInputLayoutManager();
    }

    public static final RecyclerView emojiRecyclerViewOf(EmojiInput input) {
        return input.getEmojiInputRv();
    }

    public static final TabLayout emojiTabOf(EmojiInput input) {
        return input.getEmojiTab();
    }

}
