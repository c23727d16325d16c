/*
 * List adapter that binds each recent room into one item layout. Each item gets a rounded cover
 * image, the room name truncated on a chosen side, the owner's nickname, an icon shown only for
 * encrypted rooms, and the online count.
 */
package app.search;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.ui4.BaseListAdapter;
import com.lorvevo.app.kge.R;

import adapter.BaseViewHolder;

import app.audio3.ImageLoader;
import app.audio3.Utils;
import app.image3.RoundedCornersTransformation;
import app.roomlist.SimpleRoomInfo;

import image.ImageOptions;

import kotlin.jvm.internal.Intrinsics;

public class SimpleRoomAdapter extends BaseListAdapter<SimpleRoomInfo> {

    public SimpleRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, SimpleRoomInfo item, int index) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        ImageLoader.Builder builder = getImageHelperOrDefault();
        builder.urlPath = item.getRoomImg();

        // Corners are rounded by 10dp converted to pixels. The same default drawable is used while
        // loading and on error.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(Utils.dpToPx(getAppContext(), 10f));
        ImageOptions options = ImageOptions.withTransformation(transformation);
        builder.requestOptions = options
                .placeholder(R.drawable.kr_room_default_3)
                .error(R.drawable.kr_room_default_3);
        builder.into(holder.findImageView(R.id.simple_room_item_iv1));

        TextView roomName = holder.findTextView(R.id.simple_room_item_tv1);
        roomName.setText(item.getRoomNameCs());
        Integer showRoomName = item.getEllipsize();

        TextUtils.TruncateAt ellipsize;
        // Null or any nonzero value truncates at the end. Only 0 truncates at the start, which
        // keeps the tail of the name visible.
        if (showRoomName == null || 0 != showRoomName) {
            ellipsize = TextUtils.TruncateAt.END;
        } else {
            ellipsize = TextUtils.TruncateAt.START;
        }
        roomName.setEllipsize(ellipsize);

        CharSequence ownerNick = item.getRoomOwnerNickNameCs();
        holder.views.setText(R.id.simple_room_item_tv2, ownerNick);

        Integer encrypted = item.getIsEncryptionRoom();
        // Shown only when the value is exactly 1; null, 0 or any other number hides the icon.
        boolean show = (encrypted != null) && (1 == encrypted);
        holder.views.setVisible(R.id.simple_room_item_iv2, show);

        // The count arrives as a string and is shown exactly as received.
        String onlineUserNum = item.getOnlineUserNum();
        holder.views.setText(R.id.simple_room_item_tv3, onlineUserNum);
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.kr_layout_simple_room_item_1;
    }
}
