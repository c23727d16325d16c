/*
 * Shows photos with selection and drag reordering. Each item loads its image from baseUrl plus the
 * photo's url and shows its like and comment counts. Turning select mode on hands the current
 * items and a lazily made list to replaceAllItems, then tells the SelectModeListener. Once
 * attached to a RecyclerView, the lazily made SelectionTouchHelper feeds touches to a gesture
 * detector. There, a long press turns select mode on, and in select mode a press starts a drag
 * that swaps items in place. Clicks pass through the base adapter, then reach an ItemClickListener
 * with the whole list, title and baseUrl.
 */
package app.album2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;
import adapter.SelectionCallback;
import app.widget.SelectableAdapter;
import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;
import app.audio3.ExtensionsKt;
import app.audio3.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class PhotoListAdapter extends SelectableAdapter {
   public static final int DEFAULT_STATE;
   /**
    * The lazy list created by ListFactory on first use; setSelectMode fills it when select mode
    * turns on.
    */
   public final Lazy itemsSnapshot;
   /**
    * This prefix is joined to each photo's url and passed along with clicks; if it is unset, the
    * joined string begins with "null".
    */
   public String baseUrl;
   /**
    * The adapter's own mode flag. It is kept apart from observers.inSelectMode, which blocks
    * changes to this flag and decides checkbox visibility in bindItem.
    */
   public boolean selectMode;
   public SelectModeListener selectionListener;
   public String title;
   /**
    * It is built on first access, but sees no touches until attachToRecyclerView has run.
    */
   public final Lazy touchHelper;

   static {
      DEFAULT_STATE = 0;
   }

   public PhotoListAdapter(Context context) {
      super(context);
      this.itemsSnapshot = LazyKt.lazy(ListFactory.INSTANCE);
      this.touchHelper = LazyKt.lazy(new Function0() {
         @Override
         public final SelectionTouchHelper invoke() {
            return new SelectionTouchHelper();
         }
      });
   }

   /**
    * Walks items in list order and keeps each item whose index is in selectedPositions(). The
    * result follows list order, not selection order: items [a, b, c] with positions {2, 0} give
    * [a, c].
    */
   public final List<Photo> getSelectedItems() {
      Iterable data = (Iterable)this.items;
      List selected = new ArrayList();
      int index = 0;

      Iterator iterator;
      Object item;
      for(iterator = data.iterator(); iterator.hasNext(); ++index) {
         item = iterator.next();
         // Stops the int index from wrapping to a negative value on a list longer than
         // Integer.MAX_VALUE.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         if (this.selectedPositions().contains(index)) {
            selected.add(item);
         }
      }

      return selected;
   }

   public final void setSelectMode(boolean mode) {
      // Nothing happens when the flag already matches or while observers.inSelectMode is set.
      // Otherwise the flag is stored and the listener is told in both directions.
      if (this.selectMode != mode && !this.observers.inSelectMode) {
         this.selectMode = mode;
         if (mode) {
            ExtensionsKt.replaceAllItems((List)this.itemsSnapshot.getValue(), this.items);
         }

         SelectModeListener listener = this.selectionListener;
         if (listener != null) {
            listener.onSelectModeChanged(mode);
         }
      }

   }

   @Override
   public void onBound(BaseViewHolder holder, int type, Object item, int position) {
   }

   @Override
   public void bindItem(BaseViewHolder holder, int type, Object item, int position) {
      Photo photo = (Photo)item;
      // urlPath must be set before into() starts the load into the icon view.
      ImageLoader.Builder request = this.getImageHelperOrDefault();
      request.urlPath = this.baseUrl + photo.getUrl();
      request.into(holder.findImageView(android.R.id.icon));
      // The checkbox shows only while the observers report select mode. Counts are shown as plain
      // decimal text, so 12 likes appear as "12".
      boolean alwaysShowCheckbox = this.observers.inSelectMode;
      holder.views.setVisible(android.R.id.checkbox, alwaysShowCheckbox);
      String likes = String.valueOf(photo.getLikeCount());
      holder.views.setText(R.id.like_count, likes);
      String comments = String.valueOf(photo.getCommentCount());
      holder.views.setText(R.id.comment_count, comments);
   }

   @Override
   public void bindSelection(BaseViewHolder holder, int type, Object item, int position, boolean checked) {
      holder.views.setChecked(android.R.id.checkbox, checked);
   }

   @Override
   public void updateSelection(BaseViewHolder holder, int type, Object item, int position, boolean selectable) {
      // When selectability changes, the checkbox is shown or hidden and always unticked, so no
      // earlier tick survives.
      holder.views.setVisible(android.R.id.checkbox, selectable);
      holder.views.setChecked(android.R.id.checkbox, false);
   }

   @Override
   public void dispatchItemClick(View view, int type, Object item, int position) {
      Photo photo = (Photo)item;
      // The base dispatch runs first. The listener field is then cast to ItemClickListener, so a
      // listener of any other type throws ClassCastException here.
      super.dispatchItemClick(view, type, photo, position);
      ItemClickListener listener = (ItemClickListener)this.listener;
      if (listener != null) {
         List<Photo> data = this.items;
         listener.onPhotoClick(position, data, this.title, this.baseUrl);
      }
   }

   @Override
   public int getLayoutResource(int viewType) {
      // Every view type uses the same item layout.
      return R.layout.layout_photo_item;
   }

   public interface ItemClickListener extends BaseAdapter2.ItemHolder, SelectionCallback {
      void onPhotoClick(int position, List<Photo> items, String albumTitle, String baseUrl);
   }

   /**
    * Every callback body is empty; the class is not final, so a subclass can override just the
    * callbacks it needs.
    */
   public static class EmptyItemClickListener implements ItemClickListener {
       @Override
       public void onItemClick(View itemView, Object item, int position) {
       }

       @Override
       public void onPhotoClick(int position, List<Photo> items, String albumTitle, String baseUrl) {

       }

       @Override
       public void onSelectionLimitReached(int limit) {
       }

       @Override
       public void onSelectionCountChanged(int selectedCount, int limit) {
       }

       @Override
       public void onAllSelectedChanged(boolean allSelected) {
       }
   }

   public interface SelectModeListener {
      void onSelectModeChanged(boolean selectMode);
   }

   /**
    * As an inner class it reaches the adapter's items and selectMode. It acts as the drag helper
    * and also as an item-touch listener that shows events to the gesture detector.
    */
   public final class SelectionTouchHelper extends ItemTouchHelper implements RecyclerView.OnItemTouchListener {
      public GestureDetectorCompat gestureDetector;

      public SelectionTouchHelper() {
         super(new ItemTouchHelper.Callback() {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
               // Positions come from the binding adapter. The swap and the move notice happen
               // together, so the list and the view stay in step as the item passes each
               // neighbour.
               int from = source.getBindingAdapterPosition();
               int to = target.getBindingAdapterPosition();
               Collections.swap(PhotoListAdapter.this.items, from, to);
               PhotoListAdapter.this.notifyItemMoved(from, to);
               // Returning true tells the helper the move was consumed, matching the data and
               // notification already updated.
               return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
               // Drags are allowed in all four directions and swipes in none, so onSwiped never
               // has anything to do.
               return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }
         });
      }

      @Override
      public void attachToRecyclerView(RecyclerView recyclerView) {
         super.attachToRecyclerView(recyclerView);
         // The detector is created only here, so before attach the touch methods pass nothing on.
         // The gesture listener keeps the view, which may be null, along with this helper and the
         // adapter.
         Context context = PhotoListAdapter.this.getAppContext();
         TouchGestureListener listener = new TouchGestureListener(recyclerView, this, PhotoListAdapter.this);
         this.gestureDetector = new GestureDetectorCompat(context, listener);
         // With a null view the helper is detached and no touches arrive.
         if (recyclerView != null) {
            recyclerView.addOnItemTouchListener(this);
         }
      }

      // In select mode, a press on an item hands its view holder to the touch helper.
      public static final void handleTouchDown(SelectionTouchHelper helper, RecyclerView view, MotionEvent event) {
         // Only ACTION_DOWN in select mode counts. The child is found by the event's x and y, so a
         // press in a gap between items starts no drag.
         if (helper.getOuter().selectMode && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = view.findChildViewUnder(event.getX(), event.getY());
            if (child != null) {
               RecyclerView.ViewHolder holder = view.getChildViewHolder(child);
               if (holder != null) {
                  helper.startDrag(holder);
               }
            }
         }

      }

      @Override
      public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
      }

      @Override
      public void onTouchEvent(RecyclerView rv, MotionEvent e) {
         GestureDetectorCompat detector = this.gestureDetector;
         if (detector != null) {
            detector.onTouchEvent(e);
         }

      }

      private PhotoListAdapter getOuter() {
         return PhotoListAdapter.this;
      }

      @Override
      public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
         // Every event reaches the detector here; returning false leaves the RecyclerView's normal
         // handling, such as scrolling, in place.
         GestureDetectorCompat detector = this.gestureDetector;
         if (detector != null) {
            detector.onTouchEvent(e);
         }

         return false;
      }
   }
}
