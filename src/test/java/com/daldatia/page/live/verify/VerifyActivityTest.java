package com.daldatia.page.live.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import androidx.lifecycle.MutableLiveData;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.live.room.RoomInfo;

import java.time.Duration;

@RunWith(AndroidJUnit4.class)
public class VerifyActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void lockedRoomTakesDigitsAndEntersOnTheServersAnswer() {
        HomeActivity home = LiveRooms.home();
        RoomActivity.openRoom(home, 1001);
        VerifyActivity verify = LiveRooms.next(home, VerifyActivity.class);
        assertEquals(1001, verify.getIntent().getIntExtra("room_id", 0));
        MutableLiveData<RoomInfo> answer = (MutableLiveData<RoomInfo>) ((VerifyInterface.VerifyView) verify.getPresenter4()).getVerifyResult();

        // The server's first answer: the room needs a password, so the keypad slides in.
        answer.setValue(new Gson().fromJson("{\"id\":1001,\"isNeedPwd\":1,\"createrName\":\"Ann\"}", RoomInfo.class));
        // The keypad shows when the slide-in starts and is bound when it ends: run its frames.
        Animation slideIn = verify.getRootView().getAnimation();
        slideIn.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        slideIn.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, verify.getRootView().getVisibility());

        verify.findViewById(R.id.verify_room_num_1).performClick();
        verify.findViewById(R.id.verify_room_num_2).performClick();
        assertTrue(verify.findViewById(R.id.verify_room_iv4).isSelected());
        verify.findViewById(R.id.verify_room_num_del).performClick();
        assertFalse(verify.findViewById(R.id.verify_room_iv4).isSelected());
        assertEquals("1", verify.getPasswordBuilder().toString());

        // The server's answer: no password needed (-1), so the room opens with its info.
        RoomInfo info = new Gson().fromJson("{\"id\":1001,\"isNeedPwd\":-1,\"roomType\":2}", RoomInfo.class);
        answer.setValue(info);
        RoomActivity room = LiveRooms.next(verify, RoomActivity.class);
        assertTrue(verify.isFinishing());
        assertEquals(1001, room.getRoomId());
    }
}
