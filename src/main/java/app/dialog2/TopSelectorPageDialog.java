/*
 * Full-width bottom dialog of wrap-content height that shows pages of fragments under a row of
 * text tabs. Callers use addPage to fill two parallel, lazily created lists of fragments and
 * titles. bindViews then builds one tab per title, starts on position 0 and links tabs and pager
 * both ways: a tab selection moves the pager through SelectionCallback, and a page change selects
 * the matching tab. An optional page indicator follows the same pager, and backgroundRes, if set,
 * is applied to the content view.
 */
package app.dialog2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.functions.Function0;

import com.daldatia.custom.TopSelectorView;
import com.daldatia.widget.PageIndicator;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final
class TopSelectorPageDialog
extends BaseDialogFragment
{
    @Override
    public void bindViews(View root)
    {
        Intrinsics.checkNotNullParameter(root, "root");

        // When backgroundRes is null, or contentView is null, the layout's own background is left
        // as it is.
        Integer i = this.backgroundRes;
        if (i != null){
            int resId = ((Number)i).intValue();
            android.view.View cur;
            if ((cur = contentView) != null){
                cur.setBackgroundResource(resId);
            }
        }

        // Reading the Lazy runs the lookup, which throws if the view is not found.
        TopSelectorView selector = (TopSelectorView)this.topSelectorView.getValue();
        Iterator<String> iterator = this.getTitles().iterator();

        int index = 0;
        while (iterator.hasNext()) {
            String title = iterator.next();
            int next = index + 1;
            // index becomes negative only after int overflow, which Kotlin's indexed iteration
            // reports through throwIndexOverflow.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            // 0: first item, 2: last item, 1: any other
            int type = 1;
            // With three titles, indexes 0, 1 and 2 get types 0, 1 and 2. With one title the
            // index-0 test wins, so it gets type 0 and never 2.
            if (index == 0) {
                type = 0;
            } else if (index == this.getTitles().size() - 1) {
                type = 2;
            }

            // Every tab uses text size 13 and the same colour resource, and the loop index is
            // passed along with the title.
            selector.addTextItem(title, type, index, 13.0F, R.color.text_color_white_black);
            index = next;
        }

        // Tab 0 is selected without animation, and ViewPager also starts at item 0, so both agree
        // at first.
        selector.select(TopSelectorPageDialog.INITIAL_POSITION, false);
        selector.setOnSelectListener(new SelectionCallback(this));

        final ViewPager pager = this.getPageView();
        FragmentManager fm2 = this.getChildFragmentManager();
        // Flag 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT. The child fragment
        // manager makes the page fragments children of this dialog.
        pager.setAdapter(new FragmentPagerAdapter(fm2, 1){
            @Override
            public int
            getCount()
            {
                // Count and items are read from the fragments list at call time, so pages should
                // be added through addPage before binding.
                return (((List)TopSelectorPageDialog.this.fragments.getValue())).size();
            }

            @Override
            public Fragment
            getItem(int i){
                return (Fragment)((List)TopSelectorPageDialog.this
                    .fragments.getValue()).get(i);
            }
        });

        // pageView is the same Lazy instance as pager above, so both listeners act on one
        // ViewPager.
        ViewPager pageView = getPageView();
        Intrinsics.checkNotNullExpressionValue(pageView, "pageView");
        pageView
            .addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
                @Override
                public void onPageScrollStateChanged(int i){
                }

                @Override
                public void onPageScrolled(int i, float v, int i1){
                }

                // Keeps the tab row in step with swipes. For example, swiping to page 2 selects
                // tab 2 without animation.
                @Override
                public void onPageSelected(int i){
                    ((TopSelectorView)TopSelectorPageDialog.this.topSelectorView.getValue()).select(i, false);
                }
            });

        // The indicator is optional and is linked only when findViewById3 returns it.
        PageIndicator indicator = (PageIndicator)this.findViewById3(R.id.dialog_page_indicator);
        if (indicator != null){
            ViewPager pager2 = getPageView();
            Intrinsics.checkNotNullExpressionValue(pager2, "pageView");
            indicator.setupWithViewPager(pager2);
        }
    }

    /**
     * The fragment and title are appended together so position i in both lists describes the same
     * page. The pager counts fragments, while the tab row counts titles.
     */
    public final void
    addPage(Fragment fragment,
            java.lang.String title)
    {
        ((List)fragments.getValue())
            .add(fragment);

        getTitles()
            .add(title);
    }

    public final List<java.lang.String>
    getTitles()
    {
        return (List)this.titles.getValue();
    }

    public final ViewPager
    getPageView()
    {
        return (ViewPager)this.pageView.getValue();
    }

    @Override
    public int getGravity(){
        // 80 is Gravity.BOTTOM.
        return 80;
    }

    @Override
    public int getWindowAnimations(){
        return R.style.pop_window_bottom_anim_style;
    }

    @Override
    public float getWidthFraction(){
        return 1.0F;
    }

    @Override
    public int getLayoutResId(){
        return R.layout.dialog_page;
    }

    @Override
    public int getHeightSpec(){
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        return -2;
    }

    public TopSelectorPageDialog()
    {
        // The loaders call checkNotNull, so a lookup that returns null throws NullPointerException
        // on first access instead of caching null.
        final class TopSelectorViewLoader extends Lambda implements Function0
        {
            @Override
            public Object
            invoke()
            {
                android.view.View v = TopSelectorPageDialog.this.findViewById3(R.id.dialog_page_top_selector_view);
                Intrinsics.checkNotNull(v);

                TopSelectorView tab
                    = (TopSelectorView)v;

                return tab;
            }

            public TopSelectorViewLoader()
            {
                super(0);
            }
        }
        topSelectorView = LazyKt.lazy(new TopSelectorViewLoader());

        final class PageViewLoader extends Lambda implements Function0
        {
            @Override
            public Object
            invoke()
            {
                android.view.View v = TopSelectorPageDialog.this.findViewById3(R.id.dialog_page_pages);
                Intrinsics.checkNotNull(v);

                ViewPager vp = (ViewPager)v;

                return vp;
            }

            public PageViewLoader()
            {
                super(0);
            }
        }
        pageView = LazyKt.lazy(new PageViewLoader());
    }

    /**
     * Optional drawable resource for the content view's background, applied in bindViews.
     */
    public Integer backgroundRes;

    public final Lazy fragments = LazyKt.lazy(FragmentListFactory.INSTANCE);

    public final Lazy titles = LazyKt.lazy(TitleListFactory.INSTANCE);

    public final Lazy topSelectorView;

    public final Lazy pageView;

    /**
     * Tab selected in bindViews before the user interacts.
     */
    public static final int INITIAL_POSITION = 0;
}
