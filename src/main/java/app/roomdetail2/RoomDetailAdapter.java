/*
 * Binds room level entries into a grid list, where each row shows an image, a title, an integral
 * value and an action text. Only the action text is clickable, and a click forwards the entry to
 * the RoomDetailListener. Once a view holder exists, a RoomRunnable posted to the list widens the
 * item to one grid column and makes it visible.
 */
package app.roomdetail2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;
import app.live.room.RoomLevelModel;

import adapter.BaseViewHolder;

import java.util.List;

public final class RoomDetailAdapter
    extends BaseAdapter2<Object, RoomDetailListener> {

  public RoomDetailAdapter(Context context){
    super(context);
  }

  @Override
  public void bindItem(BaseViewHolder holder, int id, Object dataObj, int index){
    // Items that are not a RoomLevelModel are skipped, leaving whatever the recycled views already
    // held.
    RoomLevelModel data = null;
    if(dataObj instanceof RoomLevelModel){
      data = (RoomLevelModel)dataObj;
    }
    if(data != null){
      ImageLoader.Builder switched = this.getImageHelperOrDefault();
      switched.urlPath = data.getMarkImageStr();
      ImageLoader.Builder it = switched;
      ImageView visible = holder.findImageView(R.id.room_detail_item_iv1);
      it.into(visible);

      String str = data.getTitlStr();
      holder.views.setText(R.id.room_detail_item_tv1, str);

      str = data.getIntegral();
      holder.views.setText(R.id.room_detail_item_tv2, str);

      str = data.getActionTitleStr();
      holder.views.setText(R.id.room_detail_item_tv3, str);
    }
  }

  /**
   * Registers only the action text view for child clicks, which onChildClick then filters by id.
   */
  @Override public void collectChildIds(int id, List<Integer> ids){
    ids.add(R.id.room_detail_item_tv3);
  }

  @Override
  public void onChildClick(View view, int id, Object dataObj, int position){
    if(id == R.id.room_detail_item_tv3 && dataObj instanceof RoomLevelModel){
      RoomDetailListener listInterface = (RoomDetailListener) this.listener;
      if(listInterface!=null){
        listInterface.onDetailItemClicked((RoomLevelModel)dataObj);
      }
    }
  }

  @Override
  public int getLayoutResource(int id) {
    return R.layout.kr_layout_room_detail_item;
  }

  /**
   * Posting defers the sizing to a later message on the list's thread; with a span count of 3 and
   * a 900px wide list, each item gets width 300.
   */
  @Override
  public void onViewHolderCreated(BaseViewHolder holder, int id){
    ViewGroup rv = getRecyclerView();
    if(rv!=null){
      rv.post(new RoomRunnable(rv, holder, 0));
    }
  }
}
