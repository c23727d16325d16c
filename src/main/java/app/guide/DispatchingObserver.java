/*
 * Routes LiveData values to one of several screens, chosen by the integer type given at
 * construction. Each branch casts target to the screen that kind expects and the emitted value to
 * that screen's data type. A type and target that do not match make the cast throw
 * ClassCastException on the first emission. Kind 0 opens the diamond dialog for a successful guide
 * reward. Kind 1 fills the room user record list, kind 2 sets the message screen title, kind 3
 * binds chorus info, and every other value refreshes the test entry adapter.
 */
package app.guide;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.daldatia.base.MvpActivity;
import com.daldatia.page.message.msg.MsgContentActivity;
import com.daldatia.page.online.content.ChorusAdapter;
import com.daldatia.page.online.content.ChorusFragment;
import com.daldatia.page.online.content.PlayerContentAdapter;
import com.daldatia.page.testEntry.TestEntryActivity;
import com.lorvevo.app.kge.R;

import player.PlayerChorusInfo;

import app.store.ReceiveDiamondDialog;

import room.userrecord.RoomUserRecord;
import room.userrecord.RoomUserRecordFragment;
import room.userrecord.RoomUserRecordList;

import java.util.Collection;
import java.util.List;

/**
 * Dispatching [LiveData] notification. (Kind 4, the recommend-user screen's diamonds, stands in
 * app.guide.RecommendRewardObserver with that screen.)
 */
public final class DispatchingObserver implements Observer {

  /**
   * Picks the switch branch in onChanged; 0 to 3 have their own branch and any other value falls
   * to the default branch.
   */
  public final int type;
  /**
   * The screen object that the branch selected by type casts and updates.
   */
  public final Object target;

  public DispatchingObserver(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onChanged(Object value) {
    switch (type) {
      case 0: {
        final GuideTaskClickListener this_ = (GuideTaskClickListener) target;
        final GuideTaskReward it = (GuideTaskReward) value;
        // A failed reward is dropped without any feedback; only a successful one opens the dialog.
        if (it.isSuccess()) {
          FragmentManager childFragmentManager = this_.fragment.getChildFragmentManager();
          // The dialog goes through the fragment's child fragment manager, so it is added under
          // that fragment.
          ReceiveDiamondDialog.showReceiveDiamondDialog(childFragmentManager, it);
        }
        return;
      }

      case 1: {
        RoomUserRecordFragment this_ = (RoomUserRecordFragment) target;
        RoomUserRecordList it = (RoomUserRecordList) value;
        int defaultMode = RoomUserRecordFragment.defaultMode;
        // The model is replaced before the list is touched, so the fragment holds the newest page
        // even when it has no records.
        this_.model = it;
        // The column header is added with the first page, and only when it has records; the data
        // is set in every case.
        if (this_.listController.isFirstPage()) {
          boolean isEmpty = false;
          Collection<RoomUserRecord> bindRecords = it.getRecords();
          // A null records collection counts as empty, so no header is added for it.
          if (bindRecords == null || bindRecords.isEmpty()) {
            isEmpty = true;
          }

          if (!isEmpty) {
            this_.listController.pageAdapter.addHeader(LayoutInflater.from(this_.requireContext())
                .inflate(R.layout.kr_layout_room_user_record_list_header, null));
          }
        }
        List<RoomUserRecord> records = it.getRecords();
        // The list controller gets the records even when they are null or empty.
        this_.listController.setData(records);
        return;
      }

      case 2: {
        MvpActivity this_ = (MsgContentActivity) target;
        String it = (String) value;
        int initialIndex = MsgContentActivity.INITIAL_INDEX;
        // The emitted string becomes the centre title of the activity's top bar.
        this_.getTopBar().setCenterTitle(it);
        return;
      }

      case 3: {
        ChorusFragment this_ = (ChorusFragment) target;
        PlayerChorusInfo info = (PlayerChorusInfo) value;
        int initialIndex = ChorusFragment.initialIndex;
        this_.model = info;
        // A null info skips the avatar update and passes a null chorus list.
        if ((info != null ? info.getAvatarHeadAddress() : null) != null) {
          // The adapter value is cast to ChorusAdapter, and its recordId takes the avatar address.
          PlayerContentAdapter chorusAdapter = (ChorusAdapter) this_.adapter.getValue();
          String avatarHeadAddress = info.getAvatarHeadAddress();
          chorusAdapter.recordId = avatarHeadAddress;
        }
        List<PlayerChorusInfo.ChorusInfo> missions = info != null ? info.getChorusList() : null;
        this_.listController.setData(missions);
        return;
      }

      default: {
        TestEntryActivity this_ = (TestEntryActivity) target;
        List it = (List) value;
        int defaultMode = TestEntryActivity.DEFAULT_MODE;
        // Clearing before addAll replaces the adapter contents instead of appending. The value
        // must be a non-null List, or addAll throws.
        this_.getAdapter().items.clear();
        List items = this_.getAdapter().items;
        items.addAll(it);
        // The redraw is requested only after the item list has been replaced.
        this_.getAdapter().notifyUtil.notifyChanged();
        return;
      }

    }
  }
}
