/*
 * Supplies the player screen's tab pages for one song: the tab count is fixed at construction,
 * titles come from the activity's buildTabTitle, and each page is a fragment built by reflection
 * with arguments taken from the song. Official songs get a comment page at every position; other
 * songs get a message page at 0, a comment page at 1 and a chorus page beyond. getItemId mixes the
 * record id into each page id and getItemPosition reports every page as gone, so after a data
 * change the pager rebuilds its pages.
 */
package player;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.content.ChorusFragment;
import com.daldatia.page.online.content.CommentFragment;
import onlineplayer.MessageFragment;

import app.audio3.Utils;
import app.song.Song;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class PlayerPagerAdapter extends FragmentPagerAdapter {
    public final PlayerActivity activity;
    /**
     * Returned by getCount; positions 0 to count - 1 are the ones passed to getItem.
     */
    public final int count;
    public final Song playInfo;

    public PlayerPagerAdapter(int i, PlayerActivity playerActivity, Song song, FragmentManager fragmentManager) {
        // Behavior 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the
        // visible page's fragment reaches the resumed state.
        super(fragmentManager, 1);
        this.count = i;
        this.activity = playerActivity;
        this.playInfo = song;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.count;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public CharSequence getPageTitle(int i) {
        PlayerActivity playerActivity = this.activity;
        Song song = this.playInfo;
        int i2 = PlayerActivity.DEFAULT_INDEX;
        return playerActivity.buildTabTitle(song, i);
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public Fragment getItem(int i) {
        PlayerActivity playerActivity = this.activity;
        Song song = this.playInfo;
        int i2 = PlayerActivity.DEFAULT_INDEX;
        Objects.requireNonNull(playerActivity);
        // Official songs ignore the position, so every tab shows a comment page with the same
        // arguments.
        if (song.isTypeOfficial()) {
            Bundle bundle = new Bundle();
            // share_id is stored as an int via Utils.parseIntOrZero; the other ids are stored as
            // strings.
            bundle.putInt("share_id", Utils.parseIntOrZero(song.getShareIdOrMessage()));
            bundle.putString("user_id", song.getUsrId());
            bundle.putString("record_id", song.getRecId());
            try {
                // Class.newInstance needs an accessible no-argument constructor; the arguments are
                // attached with setArguments before the fragment is returned.
                BaseMvpFragment fragment = CommentFragment.class.newInstance();
                fragment.setArguments(bundle);
                Intrinsics.checkNotNullExpressionValue(fragment, "{\n            FragmentFa…       .build()\n        }");
                return fragment;
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                Intrinsics.checkNotNullExpressionValue(null, "{\n            FragmentFa…       .build()\n        }");
                return null;
            }
        } else if (i == 0) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("record_id", song.getRecId());
            bundle2.putString("user_name", song.getUsrNickName());
            bundle2.putString("song_name", song.getSongName());
            bundle2.putString("user_id", song.getUsrId());
            bundle2.putInt("limitSongType", song.getLimitSongType());
            try {
                BaseMvpFragment fragment = MessageFragment.class.newInstance();
                fragment.setArguments(bundle2);
                Intrinsics.checkNotNullExpressionValue(fragment, "{\n            when (posi…}\n            }\n        }");
                return fragment;
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (i != 1) {
            // record_id takes the song's own id when recordType is 2, and chorus_id takes it when
            // recordType is 3; otherwise both use originateChorusId, and a null becomes "0".
            // Example: recordType 2, recId "55" and originateChorusId null give record_id "55" and
            // chorus_id "0".
            String originateChorusId = song.getRecordType() == 2 ? song.getRecId() : song.getOriginateChorusId();
            if (originateChorusId == null) {
                originateChorusId = "0";
            }
            String originateChorusId2 = song.getRecordType() == 3 ? song.getRecId() : song.getOriginateChorusId();
            if (originateChorusId2 == null) {
                originateChorusId2 = "0";
            }
            Bundle bundle3 = new Bundle();
            bundle3.putString("chorus_id", originateChorusId2);
            bundle3.putString("record_id", originateChorusId);
            bundle3.putString("song_name", song.getSongName());
            try {
                BaseMvpFragment fragment = ChorusFragment.class.newInstance();
                fragment.setArguments(bundle3);
                Intrinsics.checkNotNullExpressionValue(fragment, "{\n            when (posi…}\n            }\n        }");
                return fragment;
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            Bundle bundle4 = new Bundle();
            // The same three keys as the official-song comment page, so both comment tabs receive
            // identical arguments.
            bundle4.putInt("share_id", Utils.parseIntOrZero(song.getShareIdOrMessage()));
            bundle4.putString("record_id", song.getRecId());
            bundle4.putString("user_id", song.getUsrId());
            try {
                BaseMvpFragment fragment = CommentFragment.class.newInstance();
                fragment.setArguments(bundle4);
                Intrinsics.checkNotNullExpressionValue(fragment, "{\n            when (posi…}\n            }\n        }");
                return fragment;
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        Intrinsics.checkNotNullExpressionValue(null, "{\n            when (posi…}\n            }\n        }");
        return null;
    }

    /**
     * The record's id with the tab's position: the fragment manager keeps a tab's fragment under this
     * id, so a new record's tabs are made for it instead of the last record's being found again.
     */
    @Override // androidx.fragment.app.FragmentPagerAdapter
    public long getItemId(int i) {
        // Example: a record id whose hashCode is 49 at position 2 gives (49 << 32) | 2 =
        // 210453397506; a null id hashes to 0, so the id is just the position.
        return ((long) Objects.hashCode(this.playInfo.getRecId()) << 32) | i;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getItemPosition(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "object");
        // -2 is PagerAdapter.POSITION_NONE: on notifyDataSetChanged every page is treated as
        // removed and is asked for again.
        return -2;
    }
}
