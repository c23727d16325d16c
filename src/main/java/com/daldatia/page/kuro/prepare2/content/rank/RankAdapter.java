/*
 * Binds ranking rows for a song from three bean families into four row layouts, one per type
 * constant in RankFragment. The owner sets viewType to a base type (single or unlimited).
 * getItemViewType upgrades rows whose bean carries a second singer to the matching chorus type,
 * getLayoutResource picks the layout, and bindItem fills avatars, decoration icons, rank badge,
 * names and score. collectChildIds registers the avatar views for clicks, and onChildClick turns a
 * tapped avatar into a user id handed to the listener. colorMode switches text colors, and its
 * value 4 also turns on the narrow clipped badge style.
 */
package com.daldatia.page.kuro.prepare2.content.rank;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import adapter.BaseViewHolder;

import app.audio3.ImageLoader;
import app.audio3.Utils;

import app.chorus.ChorusRankInfo;
import app.chorus.RankBoard;
import app.chorus.RankInfo;
import app.chorus.RankingList;
import app.chorus.UserRankBoard;

import kotlin.jvm.functions.Function1;

import image.ImageOptions;

import com.daldatia.base.BaseAdapter2;

import com.lorvevo.app.kge.R;

import app.style.TextViewStyles;

import java.util.List;

import kotlin.Unit;

import androidx.core.view.ViewKt;

public class RankAdapter extends BaseAdapter2<Object, RankAdapter.ItemListener<Object>> {

    /**
     * Badges for ranks 1 to 3, indexed by rank minus one; used by the base single and chorus
     * types.
     */
    public final int[] rankIconsDefault = {
            R.drawable.ktvinfo_sing_rank_num1,
            R.drawable.ktvinfo_sing_rank_num2,
            R.drawable.ktvinfo_sing_rank_num3
    };

    /**
     * Badges for ranks 1 to 3 in the unlimited types when special mode is off.
     */
    public final int[] rankIconsPlain = {
            R.drawable.sing_song_rank_1,
            R.drawable.sing_song_rank_blue,
            R.drawable.sing_song_rank_green
    };

    /**
     * Badges for ranks 1 to 3 in the unlimited types when colorMode is 4.
     */
    public final int[] rankIconsClip = {
            R.drawable.ic_sing_song_rank_clip_1,
            R.drawable.ic_sing_song_rank_clip_2,
            R.drawable.ic_sing_song_rank_clip_3
    };

    /**
     * Request options for both avatar loads; decoration icons use a fresh ImageOptions.create()
     * instead.
     */
    public ImageOptions placeholder;
    /**
     * Base row type chosen by the owner; getItemViewType returns it unless the item needs the
     * chorus variant. Starts as TYPE_SINGLE.
     */
    public int viewType;
    /**
     * Theme selector read while binding: 3 and 4 switch the unlimited rows to light name and dim
     * score colors, and 4 alone also enables special mode. Defaults to 0.
     */
    public int colorMode;

    public RankAdapter(Context context) {
        super(context);
        placeholder = ImageLoader.getDefaultOptions();
        viewType = RankFragment.TYPE_SINGLE;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder, int viewType) {
        // In special mode the badge view's width is set to 30dp, converted with the app context,
        // when the holder is created; other modes keep the layout's width.
        if (isSpecialMode()) {
            ViewKt.updateLayoutParams((ImageView) holder.findView(R.id.record_rank_item_iv2), new Function1() {
                @Override
                public Object invoke(Object o) {
                    ViewGroup.LayoutParams p = (ViewGroup.LayoutParams) o;
                    p.width = Utils.dpToPx(RankAdapter.this.getAppContext(), 30.0F);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public void collectChildIds(int viewType, List<Integer> collector) {
        // Chorus types register both avatars and base types only the first; any other type
        // registers none.
        switch (viewType) {
            case RankFragment.TYPE_SINGLE_CHORUS:
            case RankFragment.TYPE_SINGLE_CHORUS_UNLIMITED:
                collector.add(R.id.record_rank_item_iv3);
                // falls through: chorus rows also have the first avatar
            case RankFragment.TYPE_SINGLE:
            case RankFragment.TYPE_SINGLE_UNLIMITED:
                collector.add(R.id.record_rank_item_iv1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onChildClick(View view, int id, Object o, int position) {
        // Without a listener there is nowhere to send the id, so the click is ignored.
        if (Utils.isNull(listener)) {
            return;
        }
        // The id depends on which avatar was tapped and on the bean class: the first avatar maps
        // to the main user, the second to the partner (sub user or second user). Any other pairing
        // leaves userId null and nothing is sent.
        Integer userId = null;
        if (id == R.id.record_rank_item_iv1) {
            if (o instanceof RankBoard.RankEntry) {
                userId = ((RankBoard.RankEntry) o).getUserId();
            } else if (o instanceof RankInfo.RankUser) {
                userId = ((RankInfo.RankUser) o).mUserId;
            }
        } else if (id == R.id.record_rank_item_iv3) {
            if (o instanceof RankBoard.RankEntry) {
                userId = ((RankBoard.RankEntry) o).getSubUserId();
            } else if (o instanceof ChorusRankInfo.ChorusRankUser) {
                userId = ((ChorusRankInfo.ChorusRankUser) o).getUserId2();
            }
        }
        // For example, tapping the first avatar of a RankInfo.RankUser with mUserId 1024 calls
        // showToast2 with "1024".
        if (Utils.isNotNull(userId)) {
            listener.showToast2(String.valueOf(userId));
        }
    }

    /**
     * Extracts up to two users, a score, a sing time and the rank from the bean, then fills the
     * row in three stages: first avatar and badge for every type, second user for chorus types,
     * and score styling only when the score is non-null. Beans of any other class return before
     * any view is touched.
     */
    @Override
    public void bindItem(BaseViewHolder holder, int viewType, Object bean, int position) {
        String icon1, icon2, nickName1, nickName2, count, headUrl1, headUrl2, music;
        int style;
        boolean uniRank = false;
        // Plain ranking entries have no second user, sing time or new flag.
        if (bean instanceof RankingList.RankEntry) {
            RankingList.RankEntry uri = (RankingList.RankEntry) bean;
            nickName1 = uri.getNickName();
            headUrl1 = uri.getHeadUrl();
            style = uri.getRank();
            icon1 = uri.getUserIconZb();
            count = uri.getScore();
            music = null;
            headUrl2 = null;
            icon2 = null;
            nickName2 = null;
        } else if (bean instanceof UserRankBoard.UserRankEntry) {
            UserRankBoard.UserRankEntry uri = (UserRankBoard.UserRankEntry) bean;
            nickName1 = uri.getNickName();
            headUrl1 = uri.getHeadUrl();
            count = uri.getScore();
            music = null;
            style = uri.getRank();
            icon1 = uri.getUserIconZb();

            // The backup name, head URL and icon fill the second user slot.
            nickName2 = uri.getBackupNickName();
            headUrl2 = uri.getBackupHeadUrl();
            icon2 = uri.getUserIconZbCopy();
        } else if (bean instanceof RankInfo.RankUser) {
            RankInfo.RankUser uri = (RankInfo.RankUser) bean;
            nickName1 = uri.mNickName;
            headUrl1 = uri.mHeadUrl;
            count = uri.mScore;
            // Only RankInfo.RankUser rows can be flagged new, when mNew equals 1.
            uniRank = 1 == uri.mNew;
            music = uri.getSingTime();
            style = uri.getRankNumInt();
            icon1 = uri.getUserIconZb();
            // A ChorusRankUser reaching this branch also supplies the second singer's name and
            // head URL; it gets no second decoration icon.
            if (bean instanceof ChorusRankInfo.ChorusRankUser) {
                ChorusRankInfo.ChorusRankUser rankUser = (ChorusRankInfo.ChorusRankUser) bean;
                nickName2 = rankUser.getNickName2();
                headUrl2 = rankUser.getHeadUrl2();
            } else {
                headUrl2 = null;
                nickName2 = null;
            }
            icon2 = null;
        } else {
            return;
        }

        ImageLoader.Builder imageHelper = getImageHelperOrDefault();
        imageHelper.urlPath = headUrl1;
        imageHelper.requestOptions = placeholder;
        imageHelper.into(holder.findImageView(R.id.record_rank_item_iv1));
        // Without a decoration URL the view becomes INVISIBLE (4) and keeps its space; otherwise
        // it is shown (0) and loaded with default options.
        if (Utils.isEmptyString(icon1)) {
            holder.views.setVisibility(R.id.icon_zhuangban_img, 4);
        } else {
            holder.views.setVisibility(R.id.icon_zhuangban_img, 0);
            ImageLoader.Builder decorLoader = getImageHelperOrDefault();
            decorLoader.urlPath = icon1;
            decorLoader.requestOptions = ImageOptions.create();
            decorLoader.into(holder.findImageView(R.id.icon_zhuangban_img));
        }
        // Only ranks 1 to 3 show the icon view; ranks 0 or negative hide it.
        boolean hasIcon = style <= 3 && style >= 1;
        holder.views.setVisible(R.id.record_rank_item_iv2, hasIcon);
        if (hasIcon) {
            int iconId = 0;
            // For example, rank 2 in an unlimited type with colorMode 4 picks rankIconsClip[1],
            // while the same rank in TYPE_SINGLE picks rankIconsDefault[1]. The range check above
            // keeps style - 1 within 0 to 2.
            if (((RankFragment.TYPE_SINGLE_UNLIMITED == viewType) || (RankFragment.TYPE_SINGLE_CHORUS_UNLIMITED == viewType))) {
                int[] iconPool = isSpecialMode() ? rankIconsClip : rankIconsPlain;
                iconId = iconPool[style - 1];
            } else {
                iconId = rankIconsDefault[style - 1];
            }
            holder.views.setImageResource(R.id.record_rank_item_iv2, iconId);
        }
        // The rank number text is always set, even when a badge is shown; later steps decide
        // whether it stays visible.
        holder.views.setText(R.id.record_rank_item_tv1, String.valueOf(style));
        holder.views.setText(R.id.record_rank_item_tv3, nickName1);
        // Only the chorus layouts hold the second avatar views, so the second user is bound just
        // for these two types.
        if (viewType == RankFragment.TYPE_SINGLE_CHORUS || viewType == RankFragment.TYPE_SINGLE_CHORUS_UNLIMITED) {
            ImageLoader.Builder imageHelper2 = getImageHelperOrDefault();
            imageHelper2.urlPath = headUrl2;
            imageHelper2.requestOptions = placeholder;
            imageHelper2.into(holder.findImageView(R.id.record_rank_item_iv3));
            // Unlike the first decoration, this one is GONE (8) when empty, so it frees its space.
            if (Utils.isEmptyString(icon2)) {
                holder.views.setVisibility(R.id.record_rank_item_iv4, 8);
            } else {
                holder.views.setVisibility(R.id.record_rank_item_iv4, 0);
                ImageLoader.Builder decorLoader = getImageHelperOrDefault();
                decorLoader.urlPath = icon2;
                decorLoader.requestOptions = ImageOptions.create();
                decorLoader.into(holder.findImageView(R.id.record_rank_item_iv4));
            }
            // The second name line is visible only when the row has no sing time, though its text
            // is set either way.
            boolean isEmpty = Utils.isEmptyString(music);
            holder.views.setVisible(R.id.record_rank_item_tv6, isEmpty);
            holder.views.setText(R.id.record_rank_item_tv6, nickName2);
        }
        // A null score skips every step below, including rank number visibility, the unlimited
        // colors and the new marker.
        if (count != null) {
            switch (viewType) {
                case RankFragment.TYPE_SINGLE:
                case RankFragment.TYPE_SINGLE_CHORUS:
                    holder.views.setText(R.id.record_rank_item_tv4, count);
                    // The number text is hidden for any rank up to 3, including 0 or negative
                    // values, and shown from rank 4 up.
                    boolean isEmpty = style <= 3;
                    holder.views.setVisibility(R.id.record_rank_item_tv1, isEmpty ? View.GONE : View.VISIBLE);
                    break;
                case RankFragment.TYPE_SINGLE_UNLIMITED:
                case RankFragment.TYPE_SINGLE_CHORUS_UNLIMITED:
                    boolean hasTime = Utils.hasText(music);
                    // Name color is grey 0xFF525252 when the row has a sing time, otherwise white
                    // in colorMode 3 or 4 and grey in other modes. For example, colorMode 3 with
                    // no sing time gives a white name and a 0xFF979797 score.
                    int color1 = hasTime ? 0xFF525252 : (3 == colorMode) || (4 == colorMode) ? 0xFFFFFFFF : 0xFF525252;
                    holder.views.setTextColor(R.id.record_rank_item_tv3, color1);
                    int color2 = (3 == colorMode) || (4 == colorMode) ? 0xFF979797 : 0xFF3D3D3D;
                    holder.views.setTextColor(R.id.record_rank_item_tv4, color2);
                    SpannableString string = new SpannableString(count);
                    ForegroundColorSpan pan = new ForegroundColorSpan(Color.parseColor("#FF6721"));
                    // The span covers the whole count, e.g. "1250" colors "1250".
                    string.setSpan(pan, 0, count.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.views.setText(R.id.record_rank_item_tv4, string);

                    holder.views.setVisible(R.id.record_rank_item_tv2, hasTime);
                    holder.views.setText(R.id.record_rank_item_tv2, music);

                    // Rank numbers up to 3 are white; higher ranks use the theme text color
                    // resource.
                    int color3 = style <= 3 ? android.R.color.white : R.color.color_1_0_text_17;
                    holder.views.setTextColorResource(R.id.record_rank_item_tv1, color3);
                    // Compact applies only in special mode for ranks up to 3: 12sp text, and
                    // RankIconLayoutUpdater drops the top constraint and aligns the number's
                    // bottom with the badge; otherwise 14sp with top and bottom tied to the
                    // parent.
                    boolean compact = isSpecialMode() && style <= 3;
                    float offset = compact ? 12.0F : 14.0F;
                    holder.views.setTextSize(R.id.record_rank_item_tv1, offset);

                    ViewKt.updateLayoutParams(holder.findTextView(R.id.record_rank_item_tv1),
                            new RankIconLayoutUpdater(this, compact));

                    // Rows with a sing time get the highlight background; 0 clears any background
                    // left from an earlier bind.
                    holder.itemView.setBackgroundResource(hasTime ? R.color.color_1_0_minor_10 : 0);

                    // highlight entries flagged as new
                    if (uniRank) {
                        TextViewStyles.setTint(holder.findView(R.id.record_rank_item_tv5), Color.parseColor("#E54A32"));
                    }
                    // Visibility is set on every bind, so the marker is hidden again whenever
                    // uniRank is false.
                    holder.views.setVisible(R.id.record_rank_item_tv5, uniRank);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With viewType TYPE_SINGLE_UNLIMITED, a ChorusRankUser item returns 103 while a
     * RankingList.RankEntry returns 101. With TYPE_SINGLE only UserRankEntry items become chorus
     * rows, and any other base type is returned unchanged.
     */
    @Override
    public int getItemViewType(int i) {
        if (viewType == RankFragment.TYPE_SINGLE) {
            if (getItem(i) instanceof UserRankBoard.UserRankEntry) {
                return RankFragment.TYPE_SINGLE_CHORUS;
            }
        } else if (viewType == RankFragment.TYPE_SINGLE_UNLIMITED) {
            Object item = getItem(i);
            if (item instanceof ChorusRankInfo.ChorusRankUser || item instanceof UserRankBoard.UserRankEntry) {
                return RankFragment.TYPE_SINGLE_CHORUS_UNLIMITED;
            }
        }
        return viewType;
    }

    /**
     * Maps the four type constants to their row layouts; any other value falls back to the simple
     * text layout.
     */
    @Override
    public int getLayoutResource(int viewType) {
        int layoutId = R.layout.layout_simple_text;
        switch (viewType) {
            case RankFragment.TYPE_SINGLE:
                layoutId = R.layout.layout_record_rank_item_1;
                break;
            case RankFragment.TYPE_SINGLE_CHORUS:
                layoutId = R.layout.layout_record_rank_item_3;
                break;
            case RankFragment.TYPE_SINGLE_UNLIMITED:
                layoutId = R.layout.layout_record_rank_item_2;
                break;
            case RankFragment.TYPE_SINGLE_CHORUS_UNLIMITED:
                layoutId = R.layout.layout_record_rank_item_4;
                break;
        }
        return layoutId;
    }

    /**
     * True only for colorMode 4; mode 3 shares its colors but keeps the plain badges and full
     * badge width.
     */
    public final boolean isSpecialMode() {
        return 4 == colorMode;
    }

    /**
     * Receives the tapped avatar's user id as a decimal string.
     */
    public interface ItemListener<T> extends BaseAdapter2.ItemHolder<T> {
        void showToast2(String uid);
    }
}
