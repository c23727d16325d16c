package app.room.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A match room's reward list, as the room shows each queued reward when its rankings arrive. */
@RunWith(AndroidJUnit4.class)
public class RoomRewardDialogTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void rewardListIsForItsRewardAndItsButtonClosesIt() {
        RoomActivity room = LiveRooms.enterRoom(1001);
        RoomRewardDialog rewards = new RoomRewardDialog();
        Bundle args = new Bundle();
        args.putString("reward_id", "42");
        rewards.setArguments(args);
        rewards.showInManager(room.getSupportFragmentManager());
        LiveRooms.idle();
        assertEquals("42", rewards.rewardId.getValue());

        rewards.requireDialog().findViewById(R.id.dialog_room_reward_tv1).performClick();
        LiveRooms.idle();
        assertFalse(rewards.isAdded());
    }
}
