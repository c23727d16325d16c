package com.lorvevo.app.kge.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.WebPages;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.Screens;
import testing.SignedIn;

/** My received gifts: the first page's load, which ends in its error line when no server answers. */
@RunWith(AndroidJUnit4.class)
public class MyGiftActivityTest {

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void giftListLoadEndsInItsErrorWithoutTheServer() {
        SignedIn.as("1001", "Ann");
        Intent open = WebPages.intent(MyGiftActivity.class);
        open.putExtra("userId", "1001");
        MyGiftActivity gifts = Screens.launch(MyGiftActivity.class, open);
        assertEquals("1001", gifts.userId);
        assertTrue(Screens.await(() -> gifts.progressLayout.getVisibility() != View.VISIBLE));
        TextView error = gifts.findViewById(R.id.errInfo);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().length() > 0);
    }
}
