/*
 * Bottom-anchored, full-width dialog that pages menu entries through a ViewPager, with one
 * MenuFragment for each inner list of getPages. Callers fill the page list and set listener.
 * bindViews then builds a pager adapter whose count reads the list's current size and whose pages
 * get this dialog as their click holder. A click forwards the item to listener and dismisses the
 * dialog.
 */
package app.menu;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.widget.PageIndicator;

import com.lorvevo.app.kge.R;

import app.dialog2.BaseDialogFragment;

import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class PageMenuDialog extends BaseDialogFragment implements BaseAdapter2.ItemHolder<MenuItem> {
   public static final int START_PAGE = 0;
   public FragmentPagerAdapter pagerAdapter;
   public ItemClickListener listener;
   /**
    * Resolves the pager view on first access, so it is only valid once the layout exists.
    */
   public final Lazy pageView$delegate;
   /**
    * The outer list holds pages and each inner list holds the entries for one grid page; it is
    * created empty on first use.
    */
   public final Lazy pages$delegate;

   public PageMenuDialog() {
      final class PageViewFactory extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            View view = PageMenuDialog.this.viewHelper.findViewById(R.id.dialog_menu_pages);
            Intrinsics.checkNotNull(view);
            return (ViewPager)view;
         }

         public PageViewFactory() {
            super(0);
         }
      }
      this.pageView$delegate = LazyKt.lazy(new PageViewFactory());
      this.pages$delegate = LazyKt.lazy(ListFactory.INSTANCE);
   }

   public final List<List<MenuItem>> getPages() {
      return (List)this.pages$delegate.getValue();
   }

   @Override
   public void bindViews(View root) {
      FragmentManager manager = getChildFragmentManager();
      // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page's fragment
      // is resumed.
      this.pagerAdapter = new FragmentPagerAdapter(manager, 1) {
         @Override
         public int getCount() {
            return PageMenuDialog.this.getPages().size();
         }

         @Override
         public Fragment getItem(int position) {
            MenuFragment fragment = new MenuFragment();
            fragment.items = (List)PageMenuDialog.this.getPages().get(position);
            fragment.listener = PageMenuDialog.this;
            return fragment;
         }
      };
      ((ViewPager)this.pageView$delegate.getValue()).setAdapter(this.pagerAdapter);
      PageIndicator indicator = (PageIndicator)this.findViewById3(R.id.dialog_menu_indicator);
      // The indicator is optional in the layout and is linked only when present.
      if (indicator != null) {
         ViewPager pageView = (ViewPager)this.pageView$delegate.getValue();
         Intrinsics.checkNotNullExpressionValue(pageView, "pageView");
         indicator.setupWithViewPager(pageView);
      }

   }

   @Override
   public int getGravity() {
      // 80 is Gravity.BOTTOM; with the -2 (WRAP_CONTENT) height below, the dialog sits at the
      // bottom at its content's height.
      return 80;
   }

   @Override
   public int getHeightSpec() {
      return -2;
   }

   @Override
   public int getLayoutResId() {
      return R.layout.kr_dialog_menu;
   }

   @Override
   public int getWindowAnimations() {
      return R.style.pop_window_bottom_anim_style;
   }

   @Override
   public float getWidthFraction() {
      return 1.0F;
   }

   @Override
   public void onItemClick(View itemView, MenuItem t, int position) {
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      Intrinsics.checkNotNullParameter(t, "t");
      ItemClickListener clickListener = this.listener;
      if (clickListener != null) {
         clickListener.onItemClick(t);
      }

      // Dismisses even when no listener is set; itemView and position are not used.
      this.dismiss();
   }
}
