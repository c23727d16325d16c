/*
 * Binds UserInfo rows into the online-player user item layout. Each row gets images, name, medal
 * badge and tag, and level, gender and rank chips are shown only for non-official users. Clicks on
 * the avatar and the follow button are registered through collectChildIds and routed by
 * onChildClick to the listener as an OnlineUserActionListener. Follow-state changes arrive as
 * broadcasts. onBroadcast finds the row by user id, stores the new attentionState and issues a
 * partial update with the "payload_attention_state" payload. onPartialBind then uses that payload
 * to show or hide the follow button.
 */
package player;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import adapter.BaseViewHolder;
import adapter.BroadcastCallback;

import app.audio3.AppConfig;
import app.audio3.BadgeStyles;
import app.audio3.ImageLoader;
import app.audio3.Utils;

import image.ImageOptions;

import app.chorus.LevelJson;

import app.init.CommonUtils;
import app.medal.MedalBadgeLambda;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class OnlinePlayerUserAdapter extends BaseAdapter2<UserInfo, BaseAdapter2.ItemHolder<UserInfo>> implements BroadcastCallback {

    /**
     * Callbacks for the two clickable children. The adapter's listener must implement this,
     * because onChildClick casts it.
     */
    public interface OnlineUserActionListener extends BaseAdapter2.ItemHolder<UserInfo> {
        void onAttentionClick(UserInfo userInfo);

        void onUserIconClick(UserInfo userInfo);
    }

    public OnlinePlayerUserAdapter(Context context) {
        super(context);
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void bindItem(BaseViewHolder holder, int position, UserInfo userInfo, int viewType) {
        // The background image is shown only when zbBgAddress is an absolute URL. Otherwise the
        // view is hidden and nothing is loaded.
        boolean isRoom = ImageLoader.isAbsoluteUrl(userInfo.zbBgAddress);
        holder.views.setVisible(R.id.player_user_item_iv1, isRoom);
        if (ImageLoader.isAbsoluteUrl(userInfo.zbBgAddress)) {
            ImageLoader.Builder imagePreloader = getImageHelperOrDefault();
            imagePreloader.urlPath = userInfo.zbBgAddress;
            imagePreloader.requestOptions = ImageOptions.create();
            imagePreloader.into(holder.findImageView(R.id.player_user_item_iv1));
        }
        // Without an avatar URL the image view is cleared, so a recycled row does not keep the
        // previous user's avatar.
        if (Utils.hasText(userInfo.avatarAddress)) {
            ImageLoader.Builder imagePreloader2 = getImageHelperOrDefault();
            // The base address and the path are passed separately to the builder, which assembles
            // the avatar request.
            imagePreloader2.baseUrl = userInfo.avatarHeadAddress;
            imagePreloader2.urlPath = userInfo.avatarAddress;
            imagePreloader2.requestOptions = ImageLoader.getDefaultOptions();
            imagePreloader2.into(holder.findImageView(R.id.player_user_item_user_icon));
        } else {
            holder.views.setImageResource(R.id.player_user_item_user_icon, 0);
        }
        // Same pattern as the background: the icon is hidden and skipped unless zbIconAddress is
        // an absolute URL.
        boolean isZb = ImageLoader.isAbsoluteUrl(userInfo.zbIconAddress);
        holder.views.setVisible(R.id.player_user_item_zb, isZb);
        if (isZb) {
            ImageLoader.Builder imagePreloader3 = getImageHelperOrDefault();
            imagePreloader3.urlPath = userInfo.zbIconAddress;
            imagePreloader3.requestOptions = ImageOptions.create();
            imagePreloader3.into(holder.findImageView(R.id.player_user_item_zb));
        }
        String nickname = userInfo.name;
        holder.views.setText(R.id.player_user_item_name, nickname);
        ComposeView composeView = (ComposeView) holder.findView(R.id.player_user_item_vip);
        // The layout may lack the VIP slot, so the medal composable is set only when the view
        // exists.
        if (composeView != null) {
            composeView.setContent(CommonUtils.composableLambda(-706335898, true, new MedalBadgeLambda(userInfo, null)));
        }
        boolean isOfficial = userInfo.isGfrz;
        holder.views.setVisible(R.id.player_user_item_identity_official, isOfficial);
        // Official accounts always hide level, gender and rank, whatever those fields hold.
        if (userInfo.isGfrz) {
            holder.views.setVisible(R.id.player_user_item_level, false);
            holder.views.setVisible(R.id.player_user_item_gender, false);
            holder.views.setVisible(R.id.player_user_item_rank, false);
        } else {
            if (!Utils.isEmptyString(userInfo.level)) {
                holder.views.setVisible(R.id.player_user_item_level, true);
                // A level text with a known badge style is drawn as that badge. Otherwise the
                // level is shown as plain 12sp text, and the colour, background and padding are
                // reset so a badge style from an earlier bound row does not linger.
                LevelJson badge = BadgeStyles.getByText(userInfo.level);
                if (Utils.isNotNull(badge)) {
                    BadgeStyles.bindBadge(holder.findTextView(R.id.player_user_item_level), badge);
                } else {
                    String level = userInfo.level;
                    holder.views.setText(R.id.player_user_item_level, level);
                    holder.views.setTextColorResource(R.id.player_user_item_level, R.color.color_1_0_text_13);
                    holder.views.setBackgroundResource(R.id.player_user_item_level, 0);
                    holder.views.setPadding(R.id.player_user_item_level, 0, 0, 0, 0);
                    holder.views.setTextSize(R.id.player_user_item_level, 12.0f);
                }
            } else {
                holder.views.setVisible(R.id.player_user_item_level, false);
            }
            if (userInfo.gender != null) {
                holder.views.setVisible(R.id.player_user_item_gender, true);
                Integer gender = userInfo.gender;
                // Only 0 maps to the male icon. Any other non-null value, for example 1 or 2,
                // shows the female icon.
                int genderIcon = (gender != null && gender.intValue() == 0) ? R.drawable.app_user_space_male : R.drawable.app_user_space_female;
                holder.views.setImageResource(R.id.player_user_item_gender, genderIcon);
            } else {
                holder.views.setVisible(R.id.player_user_item_gender, false);
            }
            if (!Utils.isEmptyString(userInfo.rankStr)) {
                holder.views.setVisible(R.id.player_user_item_rank, true);
                String rank = userInfo.rankStr;
                holder.views.setText(R.id.player_user_item_rank, rank);
            } else {
                holder.views.setVisible(R.id.player_user_item_rank, false);
            }
        }
        String tag = userInfo.tag;
        // The tag is set for every row, official or not.
        holder.views.setText(R.id.player_user_item_tag, tag);
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void collectChildIds(int viewType, List<Integer> ids) {
        // Only these two child views take part in click routing to onChildClick.
        ids.add(Integer.valueOf(R.id.player_user_item_user_icon));
        ids.add(Integer.valueOf(R.id.player_user_item_attention));
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void collectPayloads(int viewType, List<Object> payloads) {
        // Declares the payload key that onBroadcast sends and onPartialBind checks.
        payloads.add("payload_attention_state");
    }

    @Override // com.daldatia.base.BaseAdapter2
    public int getLayoutResource(int viewType) {
        return R.layout.layout_online_player_user_item;
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void onChildClick(View view, int viewId, UserInfo item, int position) {
        if (viewId == R.id.player_user_item_attention) {
            // Without a listener, clicks on the follow button are ignored.
            OnlineUserActionListener listener = (OnlineUserActionListener) this.listener;
            if (listener != null) {
                listener.onAttentionClick(item);
                return;
            }
            return;
        }
        if (viewId == R.id.player_user_item_user_icon) {
            OnlineUserActionListener listener2 = (OnlineUserActionListener) this.listener;
            if (listener2 != null) {
                listener2.onUserIconClick(item);
            }
        }
    }

    @Override // adapter.BroadcastCallback
    public void onBroadcast(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        int what = intent.getIntExtra("intent_key_what", 0);
        // Only broadcasts whose "intent_key_what" is 101 are handled. For those, arg1 carries the
        // new attention state and arg2 the user id.
        if (101 != what) {
            return;
        }
        String userId = intent.getStringExtra("intent_key_arg2");
        int isAttention = intent.getIntExtra("intent_key_arg1", 0);
        List<UserInfo> data = this.items;
        // A linear search finds the first row with that userId, or -1 when none matches. Because
        // areEqual is null-safe, a null id matches a row whose userId is null. Example: with items
        // [A, B, C] and id B, i ends at 1.
        Iterator<UserInfo> it = data.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (Intrinsics.areEqual(it.next().userId, userId)) {
                break;
            } else {
                i++;
            }
        }
        if (-1 != i) {
            List<UserInfo> data2 = this.items;
            UserInfo userInfo = kotlin.collections.CollectionsKt.getOrNull(data2, i);
            if (userInfo != null) {
                userInfo.attentionState = isAttention;
            }
            // The payload limits the refresh to onPartialBind's follow-button update, so the rest
            // of the row is not rebound.
            notifyItemChanged(i, "payload_attention_state");
        }
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void onPartialBind(BaseViewHolder holder, int position, UserInfo t, int viewType, Object payload) {
        super.onPartialBind(holder, position, t, viewType, payload);
        if (Intrinsics.areEqual(payload, "payload_attention_state")) {
            AppConfig appConfig = AppConfig.INSTANCE;
            boolean showAttention = false;
            // The follow button is shown only for a non-blank user id with attentionState 0. A
            // state of 1, or any other non-zero value, hides it.
            if (!AppConfig.isUserIdBlank(t.userId)) {
                if (t.attentionState == 0) {
                    showAttention = true;
                }
            }
            holder.views.setVisible(R.id.player_user_item_attention, showAttention);
        }
    }
}
