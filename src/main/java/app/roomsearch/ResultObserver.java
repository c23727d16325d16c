/*
 * One LiveData observer class for three owners, picked by kind. Kind 0 fills the room search
 * result list, kind 1 applies a like state to the playing song, and any other kind shows an error
 * dialog in a web view fragment. The owner and value types must match the kind, or the casts fail
 * with ClassCastException. Each call acts only on its owner.
 */
package app.roomsearch;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.daldatia.base.ApiException;
import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.R;

import app.dialog2.AlertDialogBuilder;
import app.roomlist.SearchLiveRoomInfo;
import app.song.Song;
import webview.WebViewFragment;

import kotlin.jvm.internal.Intrinsics;

import ui.list.ListFragment;

public final class ResultObserver implements Observer {
    public final int kind;
    public final Object owner;

    public ResultObserver(Object obj, int kind) {
        this.kind   = kind;
        this.owner  = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                // Kind 0: the whole search response becomes the list model, and its room list
                // becomes the list data.
                ListFragment listFragment = (SearchResultFragment) this.owner;
                SearchLiveRoomInfo searchLiveRoomInfo = (SearchLiveRoomInfo) obj;
                int i = SearchResultFragment.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                listFragment.model = searchLiveRoomInfo;
                listFragment.listController.setData(searchLiveRoomInfo.getRoomList());
                return;
            case 1:
                PlayerActivity playerActivity = (PlayerActivity) this.owner;
                Integer num = (Integer) obj;
                int i2 = PlayerActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(num, "it");
                int intValue = num.intValue();
                final Song song = playerActivity.playInfo;
                if (song != null) {
                    // A value of 1 means liked; any other value, including 0, means not liked.
                    if (1 == intValue) {
                        z = true;
                    }
                    song.setZan(z);
                    // The count moves by one toward the new state on each update; for example, 10
                    // becomes 11 on 1 and 9 on 0.
                    if (song.isZan()) {
                        song.setSupportCount(song.getSupportCount() + 1);
                    } else {
                        song.setSupportCount(song.getSupportCount() - 1);
                    }
                    // Reached only when a song is loaded; a null playInfo drops the update,
                    // including this broadcast.
                    playerActivity.broadcastShareInfo();
                }
                return;
            default:
                Fragment webViewFragment = (WebViewFragment) this.owner;
                RuntimeException apiException = (ApiException) obj;
                WebViewFragment.Companion companion = WebViewFragment.Companion;
                Intrinsics.checkNotNullParameter(webViewFragment, "this$0");
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
                // The dialog cannot be cancelled; its title and button text come from string
                // resources, and its message comes from the exception.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.messageText = apiException.getMessage();
                alertDialogBuilder.secondButtonRes = R.string.dia_ok_str;
                alertDialogBuilder.titleRes = R.string.dia_warm_prompt;
                // The dialog is shown through the child fragment manager, so it belongs to the web
                // view fragment.
                alertDialogBuilder.showInManager(webViewFragment.getChildFragmentManager());
                return;
        }
    }
}
