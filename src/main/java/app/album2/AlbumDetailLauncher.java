/*
 * Login callback that, once the user is logged in, opens AlbumDetailBrowserActivity for one album
 * through the fragment's IntentLauncher. Each photo of the album is wrapped with both URLs and the
 * target user id, and the starting position and album id go along as extras. The album, position
 * and URLs are captured at construction, while the fragment's targetUserId is read only when
 * onLoggedIn runs.
 */
package app.album2;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import app.audio3.LoginUtil;

import app.widget.IntentLauncher;
import app.widget.ResultDispatcher;

import com.lorvevo.app.kge.me.activity.AlbumDetailBrowserActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import album.AlbumPhoto;

public final class AlbumDetailLauncher implements LoginUtil.LoginCallback {
    public final SimpleAlbum simpleAlbum;
    public final String simpleUrl;
    public final String url;
    public final int startPos;
    public final SimpleAlbumFragment fragment;

    public AlbumDetailLauncher(SimpleAlbumFragment simpleAlbumFragment, SimpleAlbum simpleAlbum, int i, String str, String str2) {
        this.fragment = simpleAlbumFragment;
        this.simpleAlbum = simpleAlbum;
        this.startPos = i;
        this.simpleUrl = str;
        this.url = str2;
    }

    @Override // app.audio3.LoginUtil.LoginCallback
    public final void onLoggedIn() {
        SimpleAlbumFragment fragment = this.fragment;
        SimpleAlbum simpleAlbum = this.simpleAlbum;
        int i = this.startPos;
        String simpleUrl = this.simpleUrl;
        String bUrl = this.url;
        int i2 = SimpleAlbumFragment.DEFAULT_TARGET_USER_ID;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(simpleAlbum, "$simpleAlbum");
        IntentLauncher intentLauncher = fragment.presenter11;
        // Set before launch so that the result of this launch reaches ResultDispatcher(fragment,
        // 1).
        intentLauncher.callback = new ResultDispatcher(fragment, 1);
        ActivityResultLauncher<Intent> launcher = intentLauncher.launcher;
        Intent intent = new Intent((Context) intentLauncher.context.getValue(), AlbumDetailBrowserActivity.class);
        // The user id travels as a String, both in this extra and in every AlbumPhoto.
        intent.putExtra("user_id", String.valueOf(fragment.targetUserId));
        Iterable iterable = simpleAlbum.getPhotoList();
        ArrayList arrayList = new ArrayList();
        // List order follows getPhotoList, so start_pos indexes album_list; the list is built anew
        // on each call.
        for (Photo photo : (Iterable<Photo>) iterable) {
            arrayList.add(new AlbumPhoto(photo, simpleUrl, bUrl, String.valueOf(fragment.targetUserId)));
        }
        intent.putExtra("album_list", arrayList);
        intent.putExtra("start_pos", i);
        intent.putExtra("is_from_space_album", true);
        intent.putExtra("album_id", simpleAlbum.getId());
        launcher.launch(intent, null);
    }
}
