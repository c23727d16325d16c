/*
 * Pager adapter with one page per category in SelroVexData's third list, using each category's
 * title as the page title. Each page is a new SongListFragment. Its arguments carry a fixed type,
 * the category's type as a string keyword, and the live type of the host fragment.
 */
package app.zalsatra;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daldatia.page.selrovex.songlist.SongListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SelroVexPagerAdapter extends FragmentPagerAdapter {

    public final SelroVexData selroVexData;

    public final SelroVexFragment selroVexFragment;

    @Override
    public int getCount() {
        return this.selroVexData.getSongInfoC().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position outside the category list.
        return this.selroVexData.getSongInfoC().get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        // If instantiation fails, the exception is printed and arguments stays null, so the null
        // check below throws.
        Fragment arguments = null;
        Bundle arguments2 = new Bundle();
        arguments2.putInt("type", 60003);
        // For example, a category whose type is 7 gives the keyWord "7".
        arguments2.putString("keyWord", String.valueOf(this.selroVexData.getSongInfoC().get(position).getType()));
        arguments2.putInt("live_type", selroVexFragment.liveType);
        try {
            Class fragmentClass = SongListFragment.class;
            Object obj = fragmentClass.newInstance();
            arguments = (Fragment) obj;
            arguments.setArguments(arguments2);
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        Intrinsics.checkNotNullExpressionValue(arguments, "getFragment(SongListFrag\u2026                 .build()");

        return arguments;
    }

    public SelroVexPagerAdapter(SelroVexData selroVexData, SelroVexFragment selroVexFragment, FragmentManager fragmentManager) {
        // Behavior 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page is resumed.
        super(fragmentManager, 1);
        this.selroVexData = selroVexData;
        this.selroVexFragment = selroVexFragment;
    }
}
