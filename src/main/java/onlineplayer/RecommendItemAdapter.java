/*
 * Binds rows of recommended records: cover image, song and user names, listen, like, gift and
 * comment counts, and an optional coloured label. The cover options are built once per adapter by
 * DefaultCoverLoader through a Kotlin lazy, and only when a row first has a cover URL to load.
 */
package onlineplayer;

import android.content.Context;
import android.graphics.Color;

import adapter.BaseViewHolder;

import app.audio3.ImageLoader;
import app.audio3.Utils;
import app.image3.RoundedCornersTransformation;

import kotlin.jvm.functions.Function0;

import image.ImageOptions;

import com.daldatia.page.online.content.PlayerContentAdapter;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Lambda;

import app.style.TextViewStyles;

import player.RecommendRecordResponse;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.List;

public final class RecommendItemAdapter extends PlayerContentAdapter<RecommendRecordResponse.RecommendRecord, PlayerContentAdapter.UserIconClickListener<RecommendRecordResponse.RecommendRecord>> {

    public final Lazy<ImageOptions> coverLoader;

    public RecommendItemAdapter(Context context) {
        super(context);
        coverLoader = LazyKt.lazy(new DefaultCoverLoader(context));
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, RecommendRecordResponse.RecommendRecord item, int payload) {
        // When there is no cover text, no image request is made for this row and the lazy cover
        // options are not built.
        if (Utils.hasText(item.getCoverImg())) {
            ImageLoader.Builder request = getImageHelperOrDefault();
            request.urlPath = item.getCoverImg();
            request.requestOptions = coverLoader.getValue();
            request.into(holder.findImageView(R.id.player_content_recommend_item_cover));
        }

        holder.views.setText(R.id.player_content_recommend_item_record_name, item.getSongName());

        holder.views.setText(R.id.player_content_item_user_name, item.getNickName());

        // 收听数量
        holder.views.setText(R.id.player_content_item_listen, String.valueOf(item.getListenCount()));

        // 点赞数量
        holder.views.setText(R.id.player_content_item_zan, String.valueOf(item.getLikeCount()));

        // 礼物数量
        holder.views.setText(R.id.player_content_item_gift, String.valueOf(item.getGiftCount()));

        // 留言数量
        holder.views.setText(R.id.player_content_item_comment, String.valueOf(item.getCommentCount()));

        //绘制标签
        if (Utils.isEmptyString(item.getLabelName())) {
            // An empty label name hides the label; otherwise the label is shown, and each colour
            // is applied only when it is given.
            holder.views.setVisibleDeprecated(R.id.player_content_recommend_item_label, false);
        } else {
            holder.views.setVisibleDeprecated(R.id.player_content_recommend_item_label, true);
            // Colour strings must be in a form Color.parseColor accepts, such as "#FF0000", or it
            // throws IllegalArgumentException.
            if (item.getLabelFontColor() != null) {
                holder.views.setTextColor(R.id.player_content_recommend_item_label, Color.parseColor(item.getLabelFontColor()));
            }

            if (item.getLabelColor() != null) {
                TextViewStyles.setSolidColor(holder.findView(R.id.player_content_recommend_item_label), Color.parseColor(item.getLabelColor()));
            }

            holder.views.setText(R.id.player_content_recommend_item_label, item.getLabelName());
        }
    }

    @Override
    public void collectPayloads(int position, List<Object> payloads) {
        // Registers this payload token; this adapter does not override onPartialBind itself.
        payloads.add("payload_message_record_some_count");
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_online_player_recommend_item;
    }

    /**
     * A zero-argument lambda that builds the cover options: 5 dp rounded corners converted to
     * pixels with the given context, and the same default cover drawable as both placeholder and
     * error image.
     */
    public static final class DefaultCoverLoader extends Lambda implements Function0 {

        /**
         * Kept for the dp-to-pixel conversion done when invoke runs.
         */
        public final Context context;

        public DefaultCoverLoader(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public Object invoke() {
            return (ImageOptions) ImageOptions.withTransformation(new RoundedCornersTransformation(Utils.dpToPx(context, 5.0F)))
                    .placeholder(R.drawable.ic_online_player_def_cover)
                    .error(R.drawable.ic_online_player_def_cover);
        }
    }
}
