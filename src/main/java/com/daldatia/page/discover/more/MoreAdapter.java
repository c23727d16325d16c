/*
 * Extends the shared discover adapter with the more-page row types 18, 19, 20, 21, 23 and 24. For
 * each type it picks a layout, binds user, level, charm or contribution data, and sends clicks to
 * an ItemListener. The follow button on type 18 rows and the two tab views on type 24 rows are
 * registered as child click targets, and their clicks become onFollowChanged and
 * onItemTabSelected. Follow changes made elsewhere arrive through onBroadcast, which updates
 * matching items in place. It then redraws only the follow button through a partial bind carrying
 * the payload_follow_state payload. Any other view type is handled by the parent class.
 */
package com.daldatia.page.discover.more;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import adapter.BaseViewHolder;

import app.chorus.ChannelPage;
import app.chorus.LevelJson;

import com.daldatia.page.discover.DiscoverAdapter2;

import com.lorvevo.app.kge.R;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function2;

import app.audio3.BadgeStyles;
import app.audio3.ImageLoader;
import app.audio3.Utils;

import app.medal.MedalBadgeLambda;

/**
 * 发现adapter3
 */
public class MoreAdapter extends DiscoverAdapter2<MoreAdapter.ItemListener> {

    /**
     * Adds two callbacks to the parent listener: a follow toggle for a row, and a tab choice on a
     * contribution row where the tab is 1 or 2.
     */
    public interface ItemListener extends DiscoverAdapter2.DiscoverAdapterListener {
        void onFollowChanged(ChannelPage.FollowableUser data, int position);

        void onItemTabSelected(ChannelPage.ContributionUser data, int selectTab);
    }

    public MoreAdapter(Context context) {
        super(context);
    }

    @Override
    public void onChildClick(View view, int viewType2, ChannelPage.LimitedItem data, int position) {
        // The parent handles its own child clicks first; this override only adds the ids that
        // collectChildIds registers.
        super.onChildClick(view, viewType2, data, position);
        // With no listener set, nothing is forwarded.
        if (Utils.isNull(listener)) {
            return;
        }
        // A follow-button click whose data is not a FollowableUser is ignored.
        if (viewType2 == R.id.discover_3_follow) {
            if (data instanceof ChannelPage.FollowableUser) {
                ((ItemListener) listener).onFollowChanged((ChannelPage.FollowableUser) data, position);
            }
        } else if (viewType2 == R.id.discover_3_2_8_v4 || viewType2 == R.id.discover_3_2_8_v5) {
            // The tab number comes from the clicked view: the v5 view gives 2 and the v4 view
            // gives 1.
            if (data instanceof ChannelPage.ContributionUser) {
                ((ItemListener) listener).onItemTabSelected((ChannelPage.ContributionUser) data, 
                                                                                R.id.discover_3_2_8_v5 == viewType2 ? 2 : 1);
            }
        }
    }

    @Override
    public void onPartialBind(BaseViewHolder holder, int viewType2, ChannelPage.LimitedItem data,int position, Object payloads) {
        super.onPartialBind(holder, viewType2, data, position, payloads);
        // Only a type 18 row with exactly this payload is updated here. The payload comes from
        // notifyItemChanged in onBroadcast, so the rest of the row keeps its bound state.
        if (viewType2 == 18 && "payload_follow_state".equals(payloads)) {
            if (data instanceof ChannelPage.FollowableUser) {
                ChannelPage.FollowableUser data2 = (ChannelPage.FollowableUser) data;
                // The selected state and the label both follow isFollow: a followed user shows
                // attention_1 and an unfollowed one shows attention_3.
                holder.views.setSelected(R.id.discover_3_follow, data2.isFollow());
                int nameRes = data2.isFollow() ? R.string.attention_1 : R.string.attention_3;
                holder.views.setTextResource(R.id.discover_3_follow, nameRes);
            }
        }
    }

    @Override
    public int getLayoutResource(int viewType2) {
        // Types 19 and 20 share one layout; any type not listed here gets the parent's layout.
        switch (viewType2) {
            case 18: {
                return R.layout.layout_discover_3_more_2;
            }
            
            case 19:
            case 20: {
                return R.layout.layout_discover_3_more_4;
            }
            
            case 21: {
                return R.layout.layout_discover_3_more_5;
            }
            case 23: {
                return R.layout.layout_discover_3_more_7;
            }
            case 24: {
                return R.layout.layout_discover_3_more_8;
            }
            default:
                return super.getLayoutResource(viewType2);
        }
    }

    @Override
    public void collectChildIds(int viewType2, List<Integer> ids) {
        // Registers the follow button for type 18 and both tab views for type 24 as clickable
        // children, then lets the parent add its own ids.
        if (viewType2 == 18) {
            ids.add(R.id.discover_3_follow);
        } else if (viewType2 == 24) {
            ids.add(R.id.discover_3_2_8_v4);
            ids.add(R.id.discover_3_2_8_v5);
        }
        super.collectChildIds(viewType2, ids);
    }

    @Override
    public void collectPayloads(int viewType2, List<Object> payloads) {
        // Declares the follow payload for type 18 so that partial updates of those rows are
        // recognized; the parent then adds its own payloads.
        if (viewType2 == 18) {
            payloads.add("payload_follow_state");
        }
        super.collectPayloads(viewType2, payloads);
    }

    @Override
    public void dispatchItemClick(View view, int layoutResId, ChannelPage.LimitedItem item, int position) {
        ChannelPage.LimitedItem data = item;
        // The parent's dispatch runs before the listener callbacks below and also runs when no
        // listener is set.
        super.dispatchItemClick(view, layoutResId, data, position);
        if (Utils.isNull(listener)) {
            return;
        }
        // The instanceof order decides data that matches more than one type: a song item comes
        // before a base user, and a base user before user info. The listener receives the record
        // id, user id or room id respectively.
        if (data instanceof ChannelPage.SongItem) {
            ((ItemListener) listener).onItemUpdated(data, ((ChannelPage.SongItem) data).getRecordId());
        } else if (data instanceof ChannelPage.BaseUser) {
            ((ItemListener) listener).onSingerClick(((ChannelPage.BaseUser) data).getUserId());
        } else if (data instanceof ChannelPage.UserInfo) {
            ((ItemListener) listener).onMoreClick(((ChannelPage.UserInfo) data).getRoomId());
        }
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        // A null intent is dropped without reaching the parent.
        if (Utils.isNull(intent)) {
            return;
        }
        // 101: follow state of a user changed elsewhere
        if (intent.getIntExtra("intent_key_what", 0) == 101) {
            // The target user id arrives as a string extra and the new follow status as an int
            // extra, which defaults to 0 when absent.
            String arg2 = intent.getStringExtra("intent_key_arg2");
            int followStatus = intent.getIntExtra("intent_key_arg1", 0);
            List<ChannelPage.LimitedItem> items = this.items;
            if (!items.isEmpty()) {
                // The loop does not stop at the first match, so every row for that user is updated
                // and redrawn with the follow payload only.
                for (int i = 0; i < items.size(); i++) {
                    Object data = items.get(i);
                    if (data instanceof ChannelPage.FollowableUser) {
                        ChannelPage.FollowableUser fUser = (ChannelPage.FollowableUser) data;
                        // The item's user id is turned into its decimal string before comparing,
                        // so user id 42 matches an extra of "42"; a missing extra matches no row.
                        if (Objects.equals(String.valueOf(fUser.getUserId()), arg2)) {
                            fUser.setIsFollow(followStatus);
                            notifyItemChanged(i, "payload_follow_state");
                        }
                    }
                }
            }
            // A code-101 broadcast is handled only here and never reaches the parent; any other
            // code goes to the parent.
            return;
        }
        super.onBroadcast(context, intent);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType2, ChannelPage.LimitedItem data,int position) {
        // Types 18, 19, 21 and 23 return after binding and skip the parent. Types 20 and 24 break
        // out to the shared code after the switch, which ends by calling the parent's bindItem.
        // Any other type is bound by the parent alone.
        switch (viewType2) {
            case 18: {
                if (data instanceof ChannelPage.FollowableUser) {
                    ChannelPage.FollowableUser follower = (ChannelPage.FollowableUser) data;
                    // iconOptions is created once, on the first avatar bind of any of these types,
                    // and then reused for later rows.
                    if (Utils.isNull(iconOptions)) {
                        iconOptions = ImageLoader.getDefaultOptions();
                    }
                    // The avatar is loaded with iconOptions, and then a second load of getUIconZb
                    // goes into the same image view through intoImageView.
                    ImageLoader.Builder builder = getImageHelperOrDefault();
                    builder.urlPath = follower.getUserIcon();
                    builder.requestOptions = iconOptions;
                    builder.into(holder.findImageView(R.id.discover_3_more_2_iv2));
                    ImageLoader.Builder builder2 = getImageHelperOrDefault();
                    builder2.urlPath = follower.getUIconZb();
                    builder2.intoImageView(holder.findImageView(R.id.discover_3_more_2_iv2));
                    // Ranks 1 to 3 show the rank image with its level set to the rank. Any other
                    // rank, including 0 or a negative one, is shown as text, so rank 7 gives "7".
                    boolean isTopThree = follower.getRank() > 0 && follower.getRank() <= 3;
                    holder.views.setVisible(R.id.discover_3_rank_iv, isTopThree);
                    holder.views.setVisible(R.id.discover_3_rank_tv, !isTopThree);
                    if (isTopThree) {
                        holder.views.setImageLevel2(R.id.discover_3_rank_iv, follower.getRank());
                    } else {
                        String rankStr = String.valueOf(follower.getRank());
                        holder.views.setText(R.id.discover_3_rank_tv, rankStr);
                    }
                    boolean isFemale = follower.isFemale();
                    // The sex view's selected state is set from isFemale.
                    holder.views.setSelected(R.id.discover_3_user_sex, isFemale);
                    String nickStr = follower.getUserName();
                    holder.views.setText(R.id.discover_3_user_name, nickStr);
                    // findView can return null when the layout has no badge view, and then the
                    // Compose content is skipped.
                    ComposeView tv = (ComposeView) holder.findView(R.id.discover_3_user_vip);
                    if (tv != null) {
                        tv.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(follower, null)));
                    }
                }
                return;
            }
            case 19: {
                // Binds like type 18, but puts the avatar in discover_3_user_icon, has no second
                // image load, and adds the popularity text.
                if (data instanceof ChannelPage.PopularItem) {
                    ChannelPage.PopularItem follower = (ChannelPage.PopularItem) data;
                    if (Utils.isNull(iconOptions)) {
                        iconOptions = ImageLoader.getDefaultOptions();
                    }
                    ImageLoader.Builder builder = getImageHelperOrDefault();
                    builder.urlPath = follower.getUserIcon();
                    builder.requestOptions = iconOptions;
                    builder.into(holder.findImageView(R.id.discover_3_user_icon));
                    boolean isTopThree = follower.getRank() > 0 && follower.getRank() <= 3;
                    holder.views.setVisible(R.id.discover_3_rank_iv, isTopThree);
                    holder.views.setVisible(R.id.discover_3_rank_tv, !isTopThree);
                    if (isTopThree) {
                        holder.views.setImageLevel2(R.id.discover_3_rank_iv, follower.getRank());
                    } else {
                        String rankStr = String.valueOf(follower.getRank());
                        holder.views.setText(R.id.discover_3_rank_tv, rankStr);
                    }
                    boolean isFemale = follower.isFemale();
                    holder.views.setSelected(R.id.discover_3_user_sex, isFemale);
                    String nickStr = follower.getUserName();
                    holder.views.setText(R.id.discover_3_user_name, nickStr);
                    String hot = follower.getPopular();
                    holder.views.setText(R.id.discover_3_popular, hot);
                    ComposeView tv = (ComposeView) holder.findView(R.id.discover_3_user_vip);
                    if (tv != null) {
                        tv.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(follower, null)));
                    }
                }
                return;
            }
            case 20: {
                // only the shared popular-user icon below
                break;
            }
            case 24: {
                if (data instanceof ChannelPage.ContributionUser) {
                    // Contribution rows show a nick name, a rank, a badge, the charm, two titles,
                    // two strips of up to three avatars and a room image.
                    ChannelPage.ContributionUser follower = (ChannelPage.ContributionUser) data;
                    String nickName = follower.getNickName();
                    holder.views.setText(R.id.discover_3_2_8_tv3, nickName);
                    int rank = follower.getRank();
                    boolean isTopThree = rank > 0 && rank <= 3;
                    holder.views.setVisible(R.id.discover_3_rank_iv, isTopThree);
                    holder.views.setVisible(R.id.discover_3_rank_tv, !isTopThree);
                    if (isTopThree) {
                        holder.views.setImageLevel2(R.id.discover_3_rank_iv, rank);
                    } else {
                        String rankStr = String.valueOf(rank);
                        holder.views.setText(R.id.discover_3_rank_tv, rankStr);
                    }
                    ComposeView tv = (ComposeView) holder.findView(R.id.discover_3_2_8_iv10);
                    if (tv != null) {
                        tv.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(follower, null)));
                    }
                    // The room charm and its unit are joined with no separator, so 12 and "k"
                    // become "12k".
                    String ticket = follower.getRoomCharm() + follower.getRoomCharmUnit();
                    holder.views.setText(R.id.discover_3_2_8_tv5, ticket);
                    String dou = follower.getContributionTitle();
                    holder.views.setText(R.id.discover_3_2_8_tv6, dou);
                    String diamond = follower.getHarvestTitle();
                    holder.views.setText(R.id.discover_3_2_8_tv7, diamond);
                    // Only the first three contribution avatar urls are used. A null array, a
                    // short array or a null url makes that slot INVISIBLE, so it keeps its space.
                    // For example, two urls leave the third slot invisible.
                    String[] userHeadUrls = follower.getContributionHeadUrlArr();
                    int[] res = {R.id.discover_3_2_8_iv3, R.id.discover_3_2_8_iv4, R.id.discover_3_2_8_iv5};
                    for (int i=0;i<3;i++) {
                        String url = userHeadUrls == null || i >= userHeadUrls.length ? null : userHeadUrls[i];
                        int v = url == null ? View.INVISIBLE : View.VISIBLE;
                        holder.views.setVisibility(res[i], v);
                        if (url != null) {
                            ImageLoader.Builder builder = getImageHelperOrDefault();
                            builder.urlPath = url;
                            // These avatars get fresh default options each time instead of the
                            // shared iconOptions.
                            builder.requestOptions = ImageLoader.getDefaultOptions();
                            builder.into(holder.findImageView(res[i]));
                        }
                    }

                    // The harvest avatars follow the same three-slot rule, using the second id
                    // set.
                    String[] homeHeadUrls = follower.getHarvestHeadUrlArr();
                    int[] res2 = {R.id.discover_3_2_8_iv6, R.id.discover_3_2_8_iv7, R.id.discover_3_2_8_iv8};
                    for (int i=0;i<3;i++) {
                        String url = homeHeadUrls == null || i >= homeHeadUrls.length ? null : homeHeadUrls[i];
                        int v = url == null ? View.INVISIBLE : View.VISIBLE;
                        holder.views.setVisibility(res2[i], v);
                        if (url != null) {
                            ImageLoader.Builder builder = getImageHelperOrDefault();
                            builder.urlPath = url;
                            builder.requestOptions = ImageLoader.getDefaultOptions();
                            builder.into(holder.findImageView(res2[i]));
                        }
                    }

                    ImageLoader.Builder builder = getImageHelperOrDefault();
                    builder.urlPath = follower.getRoomImg();
                    builder.intoImageView(holder.findImageView(R.id.discover_3_2_8_iv2));
                }
                break;
            }
            case 21: {
                if (data instanceof ChannelPage.LevelUser) {
                    // Level rows bind like type 18 but into the more_5 image view, then add the
                    // level text and a badge.
                    ChannelPage.LevelUser follower = (ChannelPage.LevelUser) data;
                    if (Utils.isNull(iconOptions)) {
                        iconOptions = ImageLoader.getDefaultOptions();
                    }
                    ImageLoader.Builder builder = getImageHelperOrDefault();
                    builder.urlPath = follower.getUserIcon();
                    builder.requestOptions = iconOptions;
                    builder.into(holder.findImageView(R.id.discover_3_more_5_iv2));
                    ImageLoader.Builder builder2 = getImageHelperOrDefault();
                    builder2.urlPath = follower.getUIconZb();
                    builder2.intoImageView(holder.findImageView(R.id.discover_3_more_5_iv2));
                    boolean isTopThree = follower.getRank() > 0 && follower.getRank() <= 3;
                    holder.views.setVisible(R.id.discover_3_rank_iv, isTopThree);
                    holder.views.setVisible(R.id.discover_3_rank_tv, !isTopThree);
                    if (isTopThree) {
                        holder.views.setImageLevel2(R.id.discover_3_rank_iv, follower.getRank());
                    } else {
                        String rankStr = String.valueOf(follower.getRank());
                        holder.views.setText(R.id.discover_3_rank_tv, rankStr);
                    }
                    boolean isFemale = follower.isFemale();
                    holder.views.setSelected(R.id.discover_3_user_sex, isFemale);
                    String nickStr = follower.getUserName();
                    holder.views.setText(R.id.discover_3_user_name, nickStr);
                    ComposeView tv = (ComposeView) holder.findView(R.id.discover_3_user_vip);
                    if (tv != null) {
                        tv.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(follower, null)));
                    }
                    // Level 5 is shown as "Lv.5".
                    String level = "Lv."+follower.getLevel();
                    holder.views.setText(R.id.discover_3_level, level);
                    // The badge view is first made visible if a style exists for this level. The
                    // later call decides its final visibility from the derived text, so a style
                    // whose title has no second word still leaves it hidden.
                    LevelJson levelItem = BadgeStyles.getByIndex(follower.getLevel());
                    boolean hasBdg = Utils.isNotNull(levelItem);
                    holder.views.setVisible(R.id.discover_3_user_level, hasBdg);
                    String bdg = null;
                    if (Utils.isNotNull(levelItem) && Utils.hasText(levelItem.getTotalTitle())) {
                        // the badge text is the second word of the level title
                        String[] split = levelItem.getTotalTitle().split(" ");
                        // A title without a space splits into one element, so it yields no badge
                        // text.
                        if (1 < split.length) {
                            bdg = split[1];
                        }
                    }
                    if (Utils.hasText(bdg)) holder.views.setText(R.id.discover_3_user_level, bdg);
                    hasBdg = Utils.hasText(bdg);
                    holder.views.setVisible(R.id.discover_3_user_level, hasBdg);
                }
                return;
            }
            case 23: {
                if (data instanceof ChannelPage.CharmUser) {
                    // Charm rows bind like type 21 into the same ids. They then load the charm
                    // icon without iconOptions and show the charm title in the level text view.
                    ChannelPage.CharmUser follower = (ChannelPage.CharmUser) data;
                    if (Utils.isNull(iconOptions)) {
                        iconOptions = ImageLoader.getDefaultOptions();
                    }
                    ImageLoader.Builder builder = getImageHelperOrDefault();
                    builder.urlPath = follower.getUserIcon();
                    builder.requestOptions = iconOptions;
                    builder.into(holder.findImageView(R.id.discover_3_more_5_iv2));
                    ImageLoader.Builder builder2 = getImageHelperOrDefault();
                    builder2.urlPath = follower.getUIconZb();
                    builder2.intoImageView(holder.findImageView(R.id.discover_3_more_5_iv2));
                    boolean isTopThree = follower.getRank() > 0 && follower.getRank() <= 3;
                    holder.views.setVisible(R.id.discover_3_rank_iv, isTopThree);
                    holder.views.setVisible(R.id.discover_3_rank_tv, !isTopThree);
                    if (isTopThree) {
                        holder.views.setImageLevel2(R.id.discover_3_rank_iv, follower.getRank());
                    } else {
                        String rankStr = String.valueOf(follower.getRank());
                        holder.views.setText(R.id.discover_3_rank_tv, rankStr);
                    }
                    boolean isFemale = follower.isFemale();
                    holder.views.setSelected(R.id.discover_3_user_sex, isFemale);
                    String nickStr = follower.getUserName();
                    holder.views.setText(R.id.discover_3_user_name, nickStr);
                    ComposeView tv = (ComposeView) holder.findView(R.id.discover_3_user_vip);
                    if (tv != null) {
                        tv.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(follower, null)));
                    }
                    ImageLoader.Builder builder3 = getImageHelperOrDefault();
                    builder3.urlPath = follower.getCharmIcon();
                    builder3.into(holder.findImageView(R.id.discover_3_user_charm_icon));
                    String level = follower.getCharmTitle();
                    holder.views.setText(R.id.discover_3_level, level);
                }
                return;
            }
            default:
                super.bindItem(holder, viewType2, data, position);
                return;
        }
        // This is the shared tail for types 20 and 24: a PopularUser row gets its getUIconZb image
        // in the user icon view before the parent binds the row.
        if (data instanceof ChannelPage.PopularUser) {
            ChannelPage.BaseUser follower = (ChannelPage.PopularUser) data;
            ImageLoader.Builder builder = getImageHelperOrDefault();
            builder.urlPath = follower.getUIconZb();
            builder.intoImageView(holder.findImageView(R.id.discover_3_user_icon));
        }
        super.bindItem(holder, viewType2, data, position);
    }
}
