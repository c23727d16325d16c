/*
 * Backs the chat user list pager: there is one page per entry in the activity's shareAddrTypes
 * array, each page is a new ChatUserListFragment built with its position, and each page title is
 * the matching array entry.
 */
package app.chat.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvevo.app.kge.chat.activity.ChatUserListActivity;

import app.chat.userlist.ChatUserListFragment;

public class UserListPagerAdapter extends FragmentPagerAdapter {

    public final ChatUserListActivity activity;

    public UserListPagerAdapter(ChatUserListActivity activity, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only when its FragmentManager holds no fragment
        // for that position yet, so this is not called on every page switch.
        ChatUserListFragment fragment = new ChatUserListFragment(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return activity.shareAddrTypes.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position returns a null title instead of throwing; e.g. with 3 types,
        // position 3 gives null.
        if (position < 0 || position >= activity.shareAddrTypes.length) {
            return null;
        }
        return activity.shareAddrTypes[position];
    }
}
