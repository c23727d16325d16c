/*
 * Adapter for a user space list that mixes song records, photos and achievements with the base
 * share list rows. getItemViewType maps each item class to view type 100, 101 or 102,
 * getLayoutResource picks its layout and bindItem fills it; other items fall through to
 * ShareListAdapter. Clicks on a record's chorus tag or iv6 icon become share actions sent to the
 * listener, and a broadcast can remove records matched by recording id. nameProvider supplies the
 * displayed nickname and isMine toggles owner-only views.
 */
package com.daldatia.page.userspacecenter.content;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ProgressBar;

import app.achieve.Achievement;

import adapter.BaseViewHolder;

import app.chorus.PhotoListResult;
import app.chorus.ShareRecord;
import app.chorus.SongRecord;

import com.daldatia.page.home.content.ShareListAdapter;
import com.daldatia.page.userspacecenter.UserSpaceCenterFragment;
import com.lorvevo.app.kge.R;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;


import app.audio3.ImageLoader;
import app.audio3.Utils;

public class ContentAdapter extends ShareListAdapter<Object> {
    /**
     * Supplies the profile owner's nickname and id for record rows and share actions.
     */
    public interface UserNameProvider {
        String getUserNickname();

        String getUserId();
    }

    public ContentAdapter(Context context) {
        super(context);
    }

    @Override
    public void collectChildIds(int viewType, List<Integer> ids) {
        // Only song record rows register these two children for clicks; the base ids are still
        // added for every type.
        if (viewType == 100) {
            ids.add(R.id.chorus_tag_tv);
            ids.add(R.id.record_list_item_iv6);
        }
        super.collectChildIds(viewType, ids);
    }

    @Override
    public void onChildClick(View v, int viewType, Object item, int position) {
        if (Utils.isNotNull(listener)) {
            // Here viewType is compared against the clicked child's view id.
            if (viewType == R.id.chorus_tag_tv
                    || viewType == R.id.record_list_item_iv6
            ) {
                if (item instanceof SongRecord) {
                    ShareRecord shareInfo = ((SongRecord) item).toRecordingInfo();
                    shareInfo.mUserNickName = nameProvider.getUserNickname();
                    // The id is read through a cast, so nameProvider must be a
                    // UserSpaceCenterFragment here or a ClassCastException is thrown; the string
                    // id is then parsed to an int.
                    shareInfo.mUserID = Utils.parseIntOrZero(((UserSpaceCenterFragment) nameProvider).getUserId());
                    // Action code 4 marks the chorus tag and 6 the iv6 icon.
                    int action = viewType == R.id.chorus_tag_tv ? 4 : 6;
                    ((ShareListAdapter.ShareActionListener) listener).onActionClick(v, action, shareInfo);
                }
            }
        }
        // The base handler runs after the share action and for every other child.
        super.onChildClick(v, viewType, item, position);
    }

    /**
     * bindItem falls back to an empty name when this is null.
     */
    public UserNameProvider nameProvider;
    /**
     * false 其他人
     */
    public boolean isMine;

    /**
     * Chooses broadcast handling: 0 delegates to the base adapter, 1 handles record removal, and
     * any other value ignores the broadcast.
     */
    public int action;

    @Override
    public void onBroadcast(Context context, Intent intent) {
        // An empty list has nothing to update, so the broadcast is dropped before action is
        // checked.
        if (getItemCount() == 0) {
            return;
        }
        switch (action) {
            case 0:
                super.onBroadcast(context, intent);
                break;
            case 1:
                if (intent != null) {
                    Serializable serializable = intent.getSerializableExtra("intent_key_share_info");
                    if (!Utils.isNull(serializable))
                        if (serializable instanceof ShareRecord) {
                            ShareRecord shareInfo = (ShareRecord) serializable;
                            if (!Utils.isNull(((ShareRecord) serializable).mRecordingId)) {
                                // A missing operation defaults to -1, which matches no case below.
                                int operation = intent.getIntExtra("intent_key_operation", -1);
                                List<Object> items = this.items;
                                for (int index = 0; index < items.size(); index++) {
                                    Object item = items.get(index);
                                    if (item instanceof SongRecord) {
                                        // The numeric record id is turned into a string so it can
                                        // be compared with the share record's string id.
                                        if (String.valueOf(((SongRecord) item).mRecordId)
                                                .compareTo(shareInfo.mRecordingId) == 0) {
                                            switch (operation) {
                                                // Operation 10 removes the row from the adapter's
                                                // own list and notifies the removal.
                                                case 10:
                                                    items.remove(index);
                                                    this.notifyItemRemoved(index);
                                                    // Stepping back keeps the item that shifts into this
                                                    // slot from being skipped: with matches at 0 and 1,
                                                    // removing index 0 moves the second to 0, and the
                                                    // loop checks 0 again.
                                                    index--;
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof SongRecord) {
            return 100;
        } else if (item instanceof PhotoListResult.PhotoItem) {
            return 101;
        } else if (item instanceof Achievement) {
            return 102;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getLayoutResource(int viewType) {
        switch (viewType) {
            case 100:
                return R.layout.layout_record_list_item;
            case 101:
                return R.layout.layout_photo_list_item;
            case 102:
                return R.layout.layout_achievement_list_item;
        }
        return super.getLayoutResource(viewType);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType, Object item, int position) {
        switch (viewType) {
            case 100: {
                //曲目列表
                SongRecord record = (SongRecord) item;
                //得分
                boolean show = record.mScore > 0;
                holder.views.setVisible(R.id.score_tv, show);
                if (show) {
                    String format = String.format(Locale.getDefault(), getAppContext().getString(R.string.user_info_score), record.mScore);
                    SpannableString builder = new SpannableString(format);
                    // Shrinks only the final character to 10dp; for formatted text of length 6 the
                    // span covers index 5 to 6.
                    builder.setSpan(new AbsoluteSizeSpan(Utils.dpToPx(getAppContext(), 10.0F)), format.length() - 1, format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.views.setText(R.id.score_tv, builder);
                }
                //合唱
                show = 2 == record.mChorus;
                // mChorus picks one tag: 2 shows the chorus tag, 3 shows tv1, and 1 or below with
                // a positive score shows tv2; other cases show none of them.
                holder.views.setVisible(R.id.chorus_tag_tv, show);

                show = 3 == record.mChorus;
                holder.views.setVisible(R.id.record_list_item_tv1, show);

                show = ((record.mChorus <= 1) && (record.mScore > 0));
                holder.views.setVisible(R.id.record_list_item_tv2, show);
                //mv
                show = record.isMv();
                holder.views.setVisible(R.id.record_list_item_tv3, show);

                // iv1 is shown only when mWegith is 0 and is removed from layout otherwise.
                int status = (record.mWegith) == 0 ? View.VISIBLE : View.GONE;
                holder.views.setVisibility(R.id.record_list_item_iv1, status);

                show = record.isYoutubeTrack();
                holder.views.setVisible(R.id.record_list_item_tv4, show);

                holder.views.setVisible(R.id.record_list_item_iv6, isMine);

                String text = record.mSongName;
                holder.views.setText(R.id.song_name_tv, text);

                // Type 3 chorus rows append the partner's nickname when it is present, so names A
                // and B give "A + B".
                String userName = nameProvider != null ? nameProvider.getUserNickname() : "";
                if (3 == record.mChorus) {
                    String lastName = record.mChorusUserNickName;
                    if (!(lastName == null || lastName.isEmpty())) {
                        userName = new StringBuilder(userName).append(" + ").append(record.mChorusUserNickName).toString();
                    }
                }
                holder.views.setText(R.id.user_name_tv, userName);
                text = String.valueOf(record.mListenCount);
                holder.views.setText(R.id.play_count_tv, text);


                text = String.valueOf(record.mGiftCount);
                holder.views.setText(R.id.gift_count_tv, text);

                // The share icon and count appear for the owner even at zero, and for others only
                // after at least one share; the count text is set only when shown.
                show = isMine || record.mShareCount > 0;
                holder.views.setVisible(R.id.record_list_item_iv5, show);
                holder.views.setVisible(R.id.forward_count_tv, show);
                if (show) {
                    text = String.valueOf(record.mShareCount);
                    holder.views.setText(R.id.forward_count_tv, text);
                }

                text = String.valueOf(record.mLikeCount);
                holder.views.setText(R.id.zan_count_tv, text);

                text = String.valueOf(record.mUploadTime);
                holder.views.setText(R.id.date, text);
                break;
            }
            case 101: {
                PhotoListResult.PhotoItem photo = (PhotoListResult.PhotoItem) item;
                ImageLoader.Builder request = getImageHelperOrDefault();
                // Photos load from the avatar base URL plus the photo path, cropped to a circle,
                // with the default user icon while loading and on error.
                request.baseUrl = avatarHeadUrl;
                request.urlPath = photo.mPhotoAddress;
                request.errorId = R.drawable.user_default_icon;
                request.placeholderId = R.drawable.user_default_icon;
                request.requestOptions = (image.ImageOptions) new image.ImageOptions().circleCrop();
                request.into(holder.findImageView(R.id.iv));
                break;
            }
            case 102: {
                Achievement ach = (Achievement) item;
                ImageLoader.Builder request = getImageHelperOrDefault();
                request.urlPath = ach.getIconUrl();
                request.into(holder.findImageView(R.id.iv_1));

                String text = ach.getTitle();
                holder.views.setText(R.id.tv_1, text);

                text = ach.getRemake();
                holder.views.setText(R.id.tv_2, text);
                // With no status, the owner-only views and the progress bar are left as they are.
                if (ach.getStatus() != null) {
                    boolean show = isMine && ach.getStatus() == 1;
                    holder.views.setVisible(R.id.tv_3, show);

                    show = isMine && ach.getStatus() == 0;
                    holder.views.setVisible(R.id.pb_ll, show);
                    // Any status other than 1, not only 0, goes on to update the progress bar.
                    if (ach.getStatus() == 1) {
                        text = ach.getGainDate();
                        holder.views.setText(R.id.tv_3, text);
                    } else {
                        ProgressBar per = (ProgressBar) holder.findView(R.id.pb_1);
                        if (per != null && ach.getProcess() != null) {
                            // Parsed as a float, scaled by 100 and truncated, so "0.427" becomes
                            // 42.7 and then 42; a non-numeric string throws NumberFormatException.
                            per.setProgress((int) (Float.parseFloat(ach.getProcess()) * 100.0F));
                        }
                    }
                }
                break;
            }
            default: {
                super.bindItem(holder, viewType, item, position);
            }
        }
    }
}
