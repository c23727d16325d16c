/*
 * Enters room 1001 through LiveRooms, starts a song for user 1002 whose JSON sets
 * isYoutubeLiveMode to 1 with videoIdStr abc123, and then finds the player fragment in the room's
 * fragment manager by its class-name tag. The test checks that the song's video id and singer name
 * reach the fragment's arguments and that its view holds the player view.
 */
package app.karaoke.youtube2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A room's singer who sings to a YouTube video: the room shows the video's player. */
@RunWith(AndroidJUnit4.class)
public class YouTubePlayerFragmentTest {
    @After
    public void leave() {
        // Leaving after each test means the next test does not start inside a room that is already
        // joined.
        LiveRooms.leave();
    }

    @Test
    public void aYoutubeSongStartedInTheRoomShowsItsVideoPlayer() {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        LiveRooms.startSing("{\"songName\":\"Moon River\",\"liveUserName\":\"Bea\",\"isYoutubeLiveMode\":1,\"videoIdStr\":\"abc123\",\"songSourceType\":\"8\"}", 1002);
        // findFragmentByTag returns null unless the room added the fragment under exactly this
        // class-name tag, and assertNotNull then fails with "no video player".
        YouTubePlayerFragment player = (YouTubePlayerFragment) room.getSupportFragmentManager()
                .findFragmentByTag(YouTubePlayerFragment.class.getName());
        assertNotNull("no video player", player);
        assertEquals("abc123", player.requireArguments().getString("youtube_video_id"));
        assertNotNull(player.requireView().findViewById(R.id.youtube_player_view));
        assertEquals("Bea", player.requireArguments().getString("user_name"));
    }
}
