package com.lorvevo.app.kge.talentsquare.activity;

import static com.lorvevo.app.kge.WebPages.fromWebPage;
import static testing.Screens.launch;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import testing.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A talent's follow/fan lists and song lists, opened by the web page's commands. */
@RunWith(AndroidJUnit4.class)
public class TalentListsTest {

    @Test
    public void fansCommandOpensTheFanListOfTheUser() {
        SignedIn.as("1001", "singer 1001");
        Intent open = fromWebPage("http://go_fans|user_id=2002|x");
        assertEquals(TalentAttentionAndFansActivity.class.getName(), open.getComponent().getClassName());
        TalentAttentionAndFansActivity fans = launch(TalentAttentionAndFansActivity.class, open);
        assertEquals(2, fans.listType);
        assertEquals("2002", fans.userId);
    }

    @Test
    public void singsCommandOpensTheUsersRecordings() {
        SignedIn.as("1001", "singer 1001");
        Intent open = fromWebPage("http://go_sings|user_id=2002|x");
        assertEquals(TalentSongBangActivity.class.getName(), open.getComponent().getClassName());
        TalentSongBangActivity songs = launch(TalentSongBangActivity.class, open);
        assertEquals(1, songs.listType);
    }
}
