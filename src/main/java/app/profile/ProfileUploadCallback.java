package app.profile;

import com.daldatia.page.personal.profile.ProfileFragment;

import app.album.AlbumApi;
import app.audio3.LoginUtil;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs once login succeeds, then opens the fragment's photo browser at the stored position.
 */
public final class ProfileUploadCallback implements LoginUtil.LoginCallback {
    public final ProfileFragment fragment;
    public final int position;

    public ProfileUploadCallback(ProfileFragment profileFragment, int position) {
        this.fragment = profileFragment;
        this.position = position;
    }

    @Override
    public final void onLoggedIn() {
        ProfileFragment profileFragment = this.fragment;
        int position = this.position;
        Intrinsics.checkNotNullParameter(profileFragment, "this$0");
        // The AlbumApi is created on first use and kept on the fragment, so later uploads reuse
        // it.
        if (profileFragment.albumApi == null) {
            profileFragment.albumApi = new AlbumApi();
        }
        AlbumApi albumApi = profileFragment.albumApi;
        if (albumApi != null) {
            // The user id is passed as text through String.valueOf; the browser opens on the
            // profile's photo list at the tapped position.
            albumApi.openAlbumBrowserFromFragment(position, String.valueOf(profileFragment.userId), profileFragment.getLabels(), profileFragment, true);
        }
    }
}
