/*
 * Pager adapter for the room tabs. Position 0 is a MessageFragment, 1 an OnlineFragment, and any
 * other a ParkingFragment, with titles from string resources. Pages are built on demand in
 * getItem, which hands each fragment the listeners and message list held here plus the last
 * position given to onValue.
 */
package com.daldatia.page.live.room.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daldatia.base.BaseMvpFragment;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.List;

import app.live.room3.IntCallback;
import app.live.room.StringIntCallback;
import app.live.room.RoomMessage;
import app.download3.ChatLinkListener;
import app.player3.MessageFragment;
import app.online2.OnlineFragment;
import app.room.parking.ParkingFragment;

public final class RoomTabAdapter extends androidx.fragment.app.FragmentPagerAdapter implements IntCallback {
   public int count;
   public ChatLinkListener roomInfo;
   public StringIntCallback giftManager;
   public int position;
   public final List<RoomMessage> tabs;

   public RoomTabAdapter(final FragmentManager fm, final List<RoomMessage> tabs) {
      // Behavior 1 keeps only the current fragment resumed; the others stay merely started.
      super(fm, 1);
      this.tabs = tabs;
   }

   @Override
   public int getCount() {
      // Page count comes only from the count field, which starts at 0 and is not tied to the cases
      // below; positions 2 and up all map to parking.
      return count;
   }

   @Override
   public CharSequence getPageTitle(int position) {
      switch (position) {
         case 0:
            return getResString(R.string.vehicle_06);
         case 1:
            return getResString(R.string.vehicle_11);
      }
      // Every position other than 0 and 1 gets this title, matching the default branch of getItem.
      return getResString(R.string.vehicle_07);
   }

   @Override
   public Fragment getItem(int position) {
      final BaseMvpFragment fragment;
      final IntCallback callback;

      switch (position) {
         case 0:
            MessageFragment messageFragment = new MessageFragment();
            messageFragment.setViewHelper(roomInfo);
            // The list is handed over by reference, so later changes to tabs are visible to the
            // fragment.
            messageFragment.messages = tabs;
            callback = messageFragment;
            fragment = messageFragment;
            break;
         case 1:
            OnlineFragment onlineFragment = new OnlineFragment();
            fragment = onlineFragment;
            callback = onlineFragment;
            break;
         default:
            ParkingFragment parkingFragment = new ParkingFragment();
            parkingFragment.listener = giftManager;
            fragment = parkingFragment;
            callback = parkingFragment;
            break;
      }
      // The fragment gets the position held at creation time; later onValue calls do not reach
      // fragments already built.
      callback.onValue(this.position);
      return fragment;
   }

   @Override
   public void onValue(final int position) {
      this.position = position;
   }

   public final String getResString(int resId) {
      return HeroApplication.instance.getString(resId);
   }

}
