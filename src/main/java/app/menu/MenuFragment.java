/*
 * Shows one page of menu entries as a four-column grid. Its creator sets items and listener before
 * the view is created, as PageMenuDialog does for each page. onContentViewCreated then builds a
 * MenuAdapter over the items and hands it the listener. The adapter binds local entries from
 * resource ids and network entries by loading the icon URL.
 */
package app.menu;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import app.ui4.BaseListAdapter;
import com.daldatia.base.BaseViewPresenter;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.ImageLoader;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import java.util.List;

public final class MenuFragment extends BaseViewPresenter {
   /**
    * May stay null; the view then shows an empty grid.
    */
   public List<? extends MenuItem> items;
   public BaseAdapter2.ItemHolder<MenuItem> listener;

   @Override
   public int getLayoutId() {
      return R.layout.layout_recycler_view;
   }

   @Override
   public void onContentViewCreated() {
      View view = this.findRootViewById(R.id.rv);
      Intrinsics.checkNotNull(view);
      RecyclerView recyclerView = (RecyclerView)view;
      // 2 is View.OVER_SCROLL_NEVER, so the grid shows no overscroll glow.
      recyclerView.setOverScrollMode(2);
      recyclerView.setLayoutManager(new GridLayoutManager(this.requireContext(), 4));
      List menuItems = this.items;
      if (menuItems == null) {
         menuItems = kotlin.collections.CollectionsKt.emptyList();
      }

      BaseRecyclerAdapter menuAdapter = new MenuFragment.MenuAdapter(this.requireContext(), menuItems);
      // The page's click handler is passed on to the adapter before the adapter is attached.
      menuAdapter.listener = this.listener;
      recyclerView.setAdapter(menuAdapter);
   }

   public static final class MenuAdapter extends BaseListAdapter {
      public MenuAdapter(Context context, List data) {
         super(context, data);
      }

      @Override
      public void bindItem(BaseViewHolder holder, int position, Object data, int viewType) {
         MenuItem item = (MenuItem)data;
         Intrinsics.checkNotNullParameter(holder, "holder");
         Intrinsics.checkNotNullParameter(item, "item");
         // Entries of any other MenuItem subclass leave the row's views as inflated.
         if (item instanceof MenuItemLocal) {
            holder.views.setImageResource(R.id.dialog_menu_item_icon, ((MenuItemLocal)item).icon);
            holder.views.setTextResource(R.id.dialog_menu_item_title, ((MenuItemLocal)item).title);
         } else if (item instanceof MenuItemNet) {
            ImageLoader.Builder builder = this.getImageHelperOrDefault();
            builder.urlPath = ((MenuItemNet)item).icon;
            // Icons bypass the memory cache and show the menu background both while loading and on
            // failure.
            builder.setSkipMemoryCache(true);
            builder.placeholderId = R.drawable.kr_background_menu_item;
            builder.errorId = R.drawable.kr_background_menu_item;
            builder.into(holder.findImageView(R.id.dialog_menu_item_icon));
            holder.views.setText(R.id.dialog_menu_item_title, ((MenuItemNet)item).title);
         }

      }

      @Override
      public int getLayoutResource(int viewType) {
         return R.layout.kr_layout_dialog_menu_item;
      }
   }
}
