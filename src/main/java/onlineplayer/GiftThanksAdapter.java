/*
 * Lists the gift senders for one record and drives a thanks button on each row. bindItem fills the
 * avatar, decoration, anonymous tag and gift count, while the thanks button is drawn only by
 * onPartialBind when the "payload_thanks_state" payload arrives, using a state read from the
 * lazily created GiftThanksService. Results of a thanks action come back through onMessage, which
 * on success stores the thanks and requests that payload for the matching row, so only its button
 * is redrawn.
 */
package onlineplayer;

import android.content.Context;
import android.os.Message;
import android.view.View;

import adapter.BaseViewHolder;

import app.audio3.HeroCommonManager;
import app.audio3.ImageLoader;
import app.audio3.Toaster;
import app.audio3.Utils;
import app.chat2.ChatManager;
import app.download.LocalSongManager;
import app.song.SongPlayInfo;
import app.util.KuroAppUtils;

import kotlin.jvm.functions.Function0;

import image.ImageOptions;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Lambda;

import gift.GiftRankLevel;

import app.database2.GiftThanksService;

import player.GiftBangInfo;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.List;
import java.util.Objects;

public final class GiftThanksAdapter extends BaseAdapter2<GiftBangInfo.GiftItem, BaseAdapter2.ItemHolder<GiftBangInfo.GiftItem>> implements ChatManager.MessageListener {

    /**
     * recordId, userId and recordType go into each row's thanks-state query, and userId is also
     * weighed against each sender when computing its level.
     */
    public final String recordId;
    public final String userId;
    public final String recordType;
    /**
     * Built on the first getThanksService call through ThanksServiceFactory, then cached by the
     * Kotlin lazy.
     */
    public final Lazy<GiftThanksService> thanksService = LazyKt.lazy(ThanksServiceFactory.INSTANCE);

    public GiftThanksAdapter(Context context, String recordId, String userId, String recordType) {
        super(context);
        this.recordId = recordId;
        this.userId = userId;
        this.recordType = recordType;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, GiftBangInfo.GiftItem item, int payload) {
        // Hidden first so a recycled row never keeps the tag from an earlier item; the level check
        // below sets its final state.
        holder.views.setVisibleDeprecated(R.id.tv_anonymous, false);

        ImageLoader.Builder avatarRequest = getImageHelperOrDefault();
        avatarRequest.urlPath = item.getAvatarAddress();
        avatarRequest.requestOptions = (ImageOptions) HeroCommonManager.defaultAvatarRequest.getValue();
        avatarRequest.into(holder.findImageView(R.id.user_icon));

        // Only an absolute URL loads a decoration; otherwise the view is made INVISIBLE rather
        // than GONE, so it keeps its layout space.
        if (ImageLoader.isAbsoluteUrl(item.getZbIconAddress())) {
            holder.views.setVisibility(R.id.user_decoration, View.VISIBLE);
            ImageLoader.Builder helper = getImageHelperOrDefault();
            helper.urlPath = item.getZbIconAddress();
            helper.requestOptions = ImageOptions.create();
            helper.into(holder.findImageView(R.id.user_decoration));
        } else {
            holder.views.setVisibility(R.id.user_decoration, View.INVISIBLE);
        }

        int level = GiftRankLevel.computeLevel(item.getAnonymous(), userId, String.valueOf(item.getUserId()));
        // The anonymous tag shows only when computeLevel returns 1.
        holder.views.setVisibleDeprecated(R.id.tv_anonymous, level == 1);

        holder.views.setText(R.id.tv_giftCount, String.valueOf(item.getGiftCount()));
    }

    @Override
    public void collectChildIds(int position, List<Integer> ids) {
        ids.add(R.id.tv_thanks);
    }

    @Override
    public void onChildClick(View v, int position, GiftBangInfo.GiftItem item, int payload) {
        // Acts only when this value equals the tv_thanks id and a listener is set; the payload is
        // passed on as the listener's second argument.
        if (position == R.id.tv_thanks) {
            OnThanksListener thanksListener = (OnThanksListener) listener;
            if (thanksListener != null) {
                thanksListener.onThanksClicked(item, payload);
            }
        }
    }

    @Override
    public void collectPayloads(int position, List<Object> payloads) {
        payloads.add("payload_thanks_state");
    }

    @Override
    public void onPartialBind(BaseViewHolder holder, int position,
                              GiftBangInfo.GiftItem item, int payload, Object object) {
        super.onPartialBind(holder, position, item, payload, object);

        if (Objects.equals(object, "payload_thanks_state")) {
            // 1 shows a green rounded "thanks" button, and 2 shows a check icon with no text. 0,
            // any other value, or a missing service hides the button; for example, a null service
            // gives 0 and the button stays hidden.
            int thanksState;
            GiftThanksService thanksService = getThanksService();
            if (thanksService != null) {
                // The query key is the viewer, the record and the sender's id as text, and the int
                // that comes back is used as the state.
                SongPlayInfo queryInfo = new SongPlayInfo(userId, recordId, String.valueOf(item.getUserId()));
                thanksState = thanksService.saveGiftThanks(recordType, queryInfo);
            } else {
                thanksState = 0;
            }

            switch (thanksState) {
                case 1: {
                    holder.views.setBackgroundResource(R.id.tv_thanks, R.drawable.shape_round_rectangle_green);
                    holder.views.setText(R.id.tv_thanks, KuroAppUtils.getStringById(R.string.thanks));
                    holder.views.setVisibleDeprecated(R.id.tv_thanks, true);
                    break;
                }
                case 2: {
                    holder.views.setBackgroundResource(R.id.tv_thanks, R.drawable.ic_right_green);
                    holder.views.setText(R.id.tv_thanks, "");
                    holder.views.setVisibleDeprecated(R.id.tv_thanks, true);
                    break;
                }
                case 0:
                default: {
                    holder.views.setVisibleDeprecated(R.id.tv_thanks, false);
                    break;
                }
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        if (msg == null) {
            return;
        }
        final int what = msg.what;
        String hint;
        switch (what) {
            case 1001: {
                // Shows a success toast padded with two spaces on each side. If obj is a
                // SongPlayInfo and the service exists, the thanks is then stored with playState 2
                // and the matching row is refreshed.
                StringBuilder text = new StringBuilder();
                text.append("  ");
                text.append(KuroAppUtils.getStringById(R.string.thumb_thanks_succ));
                text.append("  ");
                Toaster.showSuccess(getAppContext(), text.toString());

                //刷新礼物列表
                SongPlayInfo songPlayInfo = null;
                if (msg.obj instanceof SongPlayInfo) songPlayInfo = (SongPlayInfo) msg.obj;
                if (getThanksService() != null && songPlayInfo != null) {
                    songPlayInfo.playState = 2;
                    getThanksService().insertGiftThanks(songPlayInfo.songId, songPlayInfo);
                    List<GiftBangInfo.GiftItem> data = this.items;
                    int pos = -1;
                    // Finds the first item whose user id as text equals songPlayInfo.mp3Path; with
                    // no match, pos stays -1 and no row is refreshed.
                    for (int i = 0, size = data.size(); i < size; i++) {
                        GiftBangInfo.GiftItem rankItem = data.get(i);
                        if (Objects.equals(String.valueOf(rankItem.getUserId()), songPlayInfo.mp3Path)) {
                            pos = i;
                            break;
                        }
                    }
                    if (-1 != pos) {
                        // Sending the payload rebinds only the thanks button through
                        // onPartialBind, which queries the service again.
                        notifyItemChanged(pos, "payload_thanks_state");
                    }
                }
                break;
            }
            case 1002:
            case 1000: {
                // A non-empty String in obj is shown as is; otherwise 1000 falls back to net_error
                // and 1002 to thumb_thanks_fail.
                hint = msg.obj instanceof String ? (String) msg.obj : null;
                if (Utils.isEmptyString(hint)) {
                    hint = KuroAppUtils.getStringById(1000 == msg.what ? R.string.net_error : R.string.thumb_thanks_fail);
                }
                Toaster.showError(getAppContext(), hint);
                break;
            }
            default:
                break;
        }
    }

    public final GiftThanksService getThanksService() {
        return thanksService.getValue();
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.online_player_song_gift_item_content_item;
    }


    public interface OnThanksListener extends BaseAdapter2.ItemHolder<GiftBangInfo.GiftItem> {
        void onThanksClicked(GiftBangInfo.GiftItem item, int position);
    }

    /**
     * A zero-argument Kotlin lambda (arity 0 via super) that supplies the service from
     * LocalSongManager's getLogger; every adapter's lazy uses the single INSTANCE.
     */
    public static final class ThanksServiceFactory extends Lambda implements Function0 {

        public static final ThanksServiceFactory INSTANCE = new ThanksServiceFactory();

        public ThanksServiceFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return LocalSongManager.getInstance().getLogger();
        }
    }
}
