/*
 * Binds room manager entries into a list row: an avatar, an optional decoration image, a nickname
 * and a role label. The label's text and badge background depend on whether the entry's room user
 * id equals currentUserId. The two badges are built once, lazily, on the first bind and are shared
 * by all rows. A click on a row runs the base handling first and then passes the entry to the
 * RoomDetailListener when it is a RoomManager.
 */
package app.roomdetail2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;
import app.live.room.RoomManager;
import app.live.room.RoomModel;
import app.live.room.RoomUserType;
import app.live.room3.VehicleProvider;

import adapter.BaseViewHolder;

import java.util.List;
import java.util.Objects;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class RoomUserAdapter extends BaseAdapter2<Object, RoomDetailListener> {
  /**
   * Compared with each entry's room user id; while it is null, only entries whose id is also null
   * match, since Objects.equals treats two nulls as equal.
   */
  public String currentUserId;
  /**
   * Holds the two-badge list, where index 0 is the Manager badge and index 1 is the Fan badge.
   */
  public final Lazy drawables$delegate;

  private static final class DrawablesFactory extends cq.Lambda implements Function0 {
    public static final DrawablesFactory INSTANCE;

    @Override
    public Object invoke(){
      // The order here fixes the indexes read in bindItem, so swapping the entries swaps which
      // rows get which badge.
      return CollectionsKt.listOf(new Drawable[]{
          VehicleProvider.VehicleProviderDefaults.getRoleBadge(
              RoomModel.companion, RoomUserType.Manager.INSTANCE, false,
              null, 4, null),
          VehicleProvider.VehicleProviderDefaults.getRoleBadge(
              RoomModel.companion, RoomUserType.Fan.INSTANCE, false,
              null, 4, null),});
    }

    private DrawablesFactory(){super(0);}

    static{
      INSTANCE = new DrawablesFactory();
    }
  }

  public RoomUserAdapter(Context context){
    super(context);
    this.drawables$delegate = LazyKt.lazy(DrawablesFactory.INSTANCE);
  }

  @Override
  public void bindItem(BaseViewHolder holder, int id, Object dataObj, int index){
    RoomManager data = null;
    if (dataObj instanceof RoomManager) {
      data = (RoomManager)dataObj;
    }

    if (data != null) {
      ImageLoader.Builder switched = this.getImageHelperOrDefault();
      switched.urlPath = data.getHeadUrl();
      // Only the avatar gets the default request options; the decoration load below does not set
      // requestOptions.
      switched.requestOptions = ImageLoader.getDefaultOptions();
      ImageLoader.Builder builder = switched;
      boolean hasDecorate;
      ImageView avatarView = holder.findImageView(R.id.room_user_item_iv1);
      builder.into(avatarView);
      CharSequence decorate = data.getUserDecorate();
      // A null or empty decoration hides its image view and skips the load, so no image request is
      // made.
      hasDecorate = !(decorate == null || decorate.length() == 0);
      holder.views.setVisible(R.id.room_user_item_iv2, hasDecorate);
      if (hasDecorate) {
        ImageLoader.Builder switched2 = this.getImageHelperOrDefault();
        switched2.urlPath = data.getUserDecorate();
        ImageLoader.Builder decorationBuilder = switched2;
        ImageView decorationView = holder.findImageView(R.id.room_user_item_iv2);
        decorationBuilder.into(decorationView);
      }

      String nickname = data.getNickName();
      holder.views.setText(R.id.room_user_item_tv1, nickname);
      // The same equality check picks both the label text here and the badge below, keeping them
      // in step: a matching id gets app_k_room_92 with badge 0, and any other id gets manager2
      // with badge 1.
      int role = Objects.equals(data.getRoomUserId(), this.currentUserId)
          ? R.string.app_k_room_92 : R.string.manager2;
      holder.views.setTextResource(R.id.room_user_item_tv2, role);

      Drawable drawable = (Drawable) ((List) drawables$delegate.getValue()).get(
          Objects.equals(data.getRoomUserId(), currentUserId) ? 0 : 1);
      holder.views.setBackground(R.id.room_user_item_tv2, drawable);
    }
  }

  @Override
  public void dispatchItemClick(View view, int id, Object dataObj, int position){
    // Base dispatch runs before the listener is called, so its behaviour always comes first.
    super.dispatchItemClick(view, id, dataObj, position);
    if (dataObj instanceof RoomManager) {
      RoomDetailListener listInterface = (RoomDetailListener) this.listener;
      if (listInterface != null){
        listInterface.onUserItemClicked((RoomManager)dataObj);
      }

    }
  }

  @Override
  public int getLayoutResource(int id){
    return R.layout.kr_layout_room_user_item_1;
  }
}
