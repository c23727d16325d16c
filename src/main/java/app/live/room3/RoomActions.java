package app.live.room3;

import java.util.List;

import app.live.room.RoomEventType;
import app.live.room.LiveMessage;
import app.live.room.RoomInfo;
import app.live.room.RoomMessage;
import app.live.room.RoomUserProvider;
import app.live.room.StringListProvider;
import com.daldatia.page.kuro.karaoke.common.PlaybackProgress;

/**
 * Room control surface; it also carries the player callbacks and the user and room lookups of its
 * parent interfaces.
 */
public interface RoomActions extends PlayerEvents, VehicleProvider {
   void updateUser(String userId, int value);

   kotlinx.coroutines.flow.SharedFlow<RoomMessage> getMessages();

   void reset();

   void stop();

   void sendText(String text);

   void updateUserStatus(String userId, byte status);

   void setUserProvider(RoomUserProvider provider);

   void select(int index);

   void dispatchMessage(RoomEventType type, Object data);

   void setStartTime(long time);

   void setEndTime(long time);

   void setTimeRange(long start, long end);

   void release();

   void join(RoomInfo info, Listener listener, List<RoomMessage> messages);

   void insertMessage(RoomMessage message, int index);

   void setTitle(String title);

   void addMessage(RoomMessage message);

   void start();

   PlaybackProgress getPlaybackProgress();

   void setMode(byte mode);

   void setUserId(String userId);

   void setStringListProvider(StringListProvider provider);

   void lmRequest(int userIndex);

   void lmAccept(String userId);

   void lmQuit(String userId);

   void lmOpenMic(String userId, byte signal);

   void lmSwitchMode(byte mode);

   void lmSwitchSeat(String userId, int seat);

   /** The singer gives up the song (the specify-sing request declined or timed out). */
   void giveUp();

   /**
    * Enters the current room again with refresh (the user's own info is sent anew, the shown
    * messages stay); nothing before a room is joined.
    */
   void refresh();

   /** Tells the room's observers that its song and user lists may have changed. */
   void refreshRoom();

   /**
    * Defaults holder; the mask and marker parameters are accepted but never read here.
    */
   public static final class RoomActionsHelper {
      // Always dispatches without data, whatever is passed in.
      public static void dispatchMessage(RoomActions actions, RoomEventType type, Object data, int mask, Object marker) {
         ((OkeLiveImpl)actions).dispatchMessage(type, null);
      }
   }

   public interface Listener {
      void onMessage(LiveMessage message);
   }
}
