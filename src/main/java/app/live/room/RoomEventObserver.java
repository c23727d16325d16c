/*
 * Routes LiveData changes for three room screens through one Observer implementation, casting both
 * the stored target and the value to the types the type code selects. Each branch updates its
 * screen directly: a follow toast and a progress view, the manager header, or the song adapter's
 * items. A type and target that do not match make the casts throw ClassCastException.
 */
package app.live.room;

import androidx.lifecycle.Observer;

import app.audio3.Toaster;
import app.selrovex.youtube.SelroVexList;
import app.selrovex.youtube.YTSelroVexFragment;

import adapter.ListBackedAdapter;

import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.manager.ManagerActivity;
import com.lorvevo.app.kge.R;

import kotlin.Pair;
import kotlin.sequences.SequencesKt;

import room.manager.RoomManagerResult;

import java.util.Objects;

/**
 * A single observer class whose type selects the target and payload: 0 is RoomActivity with a
 * follow Pair, 1 is ManagerActivity with a RoomManagerResult, and any other value is
 * YTSelroVexFragment with a SelroVexList.
 */
public final class RoomEventObserver implements Observer {
    
    public final int type;
    public final Object target;
    
    
    public RoomEventObserver(Object obj1, int t) {
        type = t;
        target = obj1;
    }
    
    
    @Override
    public final void onChanged(Object obj2) {
        
        switch(type) {
            case 0: {
                
                RoomActivity rm_act = (RoomActivity)target;
                Pair<?, ?> pair = (Pair<?, ?>) obj2;
                
                String usr_id = null;
                // With no current user the id is null, so the branch runs only for a pair whose
                // first element is also null.
                RoomMember member = rm_act.getCurrentUser();
                if(member != null) usr_id = ((RoomSong) member).getRoomUserId();
                if(Objects.equals(usr_id, pair.getFirst())) {
                    // A second value above zero counts as followed, showing the success toast and
                    // passing false for room_tv10; zero or less shows the cancel toast and passes
                    // true.
                    boolean state = ((Number) pair.getSecond()).intValue() > 0;
                    Toaster.showToastResource(rm_act, 4, 0, state ? R.string.home_attent_succ : R.string.cancel_attent_succ);
                    rm_act.setProgressVisible(R.id.room_tv10, !state);
                }
                return;
            }
            
            
            case 1: {
                final ManagerActivity manager = (ManagerActivity)target;
                final RoomManagerResult result = (RoomManagerResult)obj2;
                String u = result.getRoomLevelPageUrl();
                manager.setUrl(u);
                // The header text is the max user count followed directly by the human_str string,
                // e.g. 50 and that suffix with no space between.
                manager.setTextOfView(R.id.room_manager_header_tv2, result.getMaxUserNum() + manager.getString(R.string.human_str));
                return;
            }
            
            
            default: {
                final YTSelroVexFragment fragment = (YTSelroVexFragment)target;
                final SelroVexList songbooklist = (SelroVexList)obj2;
                final ListBackedAdapter sg = fragment.getSongAdapter();
                // The song book's sequence is fully collected into a list before the adapter is
                // notified.
                sg.setItems(SequencesKt.toList(songbooklist.getSelroVex()));
                fragment.getSongAdapter().notifyUtil.notifyChanged();
                return;
            }
        }

    }
    
}
