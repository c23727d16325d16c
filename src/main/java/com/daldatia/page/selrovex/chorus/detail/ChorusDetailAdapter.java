/*
 * Binds one chorus entry per row: avatar, nickname, gender icon, listen and gift counts, chorus
 * count and priority text. Five click targets in each row pass the row's item to the adapter's
 * ChorusActionListener. The shared expanded flag drives an edit mode in which ll2 slides right by
 * the width of ll1. Full binds set that offset directly, and partial binds with payload 0 animate
 * it. Payload 1 refreshes only the priority text after updateChorusItem changes a weight.
 */
package com.daldatia.page.selrovex.chorus.detail;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;

import app.chorus.SongInfo2;

import adapter.BaseViewHolder;

import image.ImageOptions;

import java.util.List;
import java.util.Locale;

public class ChorusDetailAdapter extends BaseAdapter2<SongInfo2, BaseAdapter2.ItemHolder<SongInfo2>> {

    /**
     * Base URL joined with each item's head_path for the row avatars; the host sets it from the
     * detail or search response.
     */
    public String chorusHeadUrl;

    public ImageOptions imageOptions = ImageOptions.create()
            .placeholder(R.drawable.user_default_icon_circle)
            .error(R.drawable.user_default_icon_circle);

    /**
     * Read by both bindItem and onPartialBind; the host flips it and then notifies every row with
     * payload 0.
     */
    public boolean expanded = false;

    public ChorusDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Full bind. Setting ll2's offset directly keeps new or recycled rows matching expanded
     * without animating. Gender "0" shows the boy icon, and any other value, null included, shows
     * the girl icon.
     */
    @Override
    public void bindItem(BaseViewHolder holder, int position, SongInfo2 item, int viewType) {
        // 编辑状态下内容右移
        holder.findView(R.id.ll2)
                .setTranslationX(expanded ? holder.findView(R.id.ll1).getWidth() : 0);

        // 头像
        ImageLoader.Builder imageHelper = getImageHelperOrDefault();
        imageHelper.baseUrl = chorusHeadUrl;
        imageHelper.urlPath = item.head_path;
        imageHelper.requestOptions = imageOptions;
        imageHelper.into(holder.findImageView(R.id.iv1));

        // 昵称
        String nick_name = item.nick_name;
        holder.views.setText(R.id.tv1, nick_name);

        // 男女
        holder.views.setImageResource(R.id.iv2,
                "0".equals(item.gender) ? R.drawable.sex_boy : R.drawable.sex_girl);

        // 听
        String listen = String.valueOf(item.listen);
        holder.views.setText(R.id.tv2, listen);

        // 礼物
        String gift = String.valueOf(item.gift);
        holder.views.setText(R.id.tv3, gift);

        // 合唱
        String chorus = String.format(Locale.getDefault(), getAppContext().getString(R.string.song_book_08), item.chorus_count);
        holder.views.setText(R.id.tv4, chorus);
        // 优先级
        String weight = String.format(Locale.getDefault(), getAppContext().getString(R.string.song_book_13), item.weight);
        holder.views.setText(R.id.tv7, weight);

        // New listeners are made on every bind, so each click target carries the item this row
        // currently shows.
        DeleteClickListener deleteClickListener = new DeleteClickListener(this, item);
        holder.views.setOnClickListener(R.id.tv5, deleteClickListener);

        JoinClickListener joinClickListener = new JoinClickListener(this, item);
        holder.views.setOnClickListener(R.id.tv6, joinClickListener);

        WeightClickListener weightClickListener = new WeightClickListener(this, item);
        holder.views.setOnClickListener(R.id.tv7, weightClickListener);

        UserClickListener userClickListener = new UserClickListener(this, item);
        holder.views.setOnClickListener(R.id.iv1, userClickListener);

        PartakeClickListener partakeClickListener = new PartakeClickListener(this, item);
        holder.views.setOnClickListener(R.id.tv4, partakeClickListener);
    }

    @Override
    public void collectPayloads(int position, List payloads) {
        // Adds the two payload values onPartialBind handles: 0 for the slide and 1 for the
        // priority text.
        payloads.add(0);
        payloads.add(1);
    }

    @Override
    public void onPartialBind(BaseViewHolder holder, int position, SongInfo2 item, int viewType, Object payload) {
        super.onPartialBind(holder, position, item, viewType, payload);

        // The payload is a boxed Integer, so equals(0) matches the value the host passed to
        // notifyItemRangeChanged.
        if (payload.equals(0)) {
            final View valueLayout = holder.findView(R.id.ll1);
            // The animation always spans 0 to ll1's width: start slides the content right, and
            // reverse plays it back to 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.findView(R.id.ll2), "translationX", 0, valueLayout.getWidth());
            animator.setDuration(250);
            if (expanded) {
                animator.start();
            } else {
                animator.reverse();
            }
        } else if (payload.equals(1)) {
            String weight = String.format(Locale.getDefault(), getAppContext().getString(R.string.song_book_13), item.weight);

            holder.views.setText(R.id.tv7, weight);
        }
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_chorus_detail_item;
    }

    /**
     * Finds the row whose id matches songInfo2.id. isDelete 0 removes that row, 1 copies the new
     * weight and sends payload 1, and other values change nothing. For items [A, B, C], deleting B
     * removes index 1 and sends notifyItemRemoved(1); the loop then breaks because its indices are
     * stale.
     */
    public void updateChorusItem(SongInfo2 songInfo2, int isDelete) {
        List<SongInfo2> items = this.items;
        for (int i = 0, size = items.size(); i < size; ++i) {
            SongInfo2 item = items.get(i);
            if (item.id.equals(songInfo2.id)) {
                if (isDelete == 0) {
                    items.remove(i);
                    notifyItemRemoved(i);
                } else if (isDelete == 1) {
                    item.weight = songInfo2.weight;
                    notifyItemChanged(i, 1);
                }
                break;
            }
        }
    }

    /**
     * The host registers itself as the adapter's listener and must implement this interface,
     * because the row listeners cast to it.
     */
    public interface ChorusActionListener extends BaseAdapter2.ItemHolder<SongInfo2> {

        void showConfirmDialog(SongInfo2 item);

        void showWeightDialog(SongInfo2 item);

        void joinChorus(SongInfo2 item);

        void startPartake(SongInfo2 item);

        void openUserProfile(SongInfo2 songInfo2);
    }
}
