/*
 * Regroups the flat fields of a MemberData into four section objects (profile, personal details,
 * labels and photos) and stores them back on the same instance, so it mutates its input rather
 * than producing a new value. It runs as a side-effect step in the profile stream, before any
 * subscriber reads the sections. A static helper also logs a failure and hands back a bare
 * RemoteException.
 */
package app.profile;

import android.os.RemoteException;

import com.google.gson.AdsLogger;

import app.member.MemberData;
import app.member.PersonalInfo;
import app.member.PersonalLabelInfo;
import app.member.PhotoInfo;
import app.member.ProfileInfo;
import io.reactivex.functions.Consumer;

public final class ProfileResponseConsumer implements Consumer {
    /**
     * Holds no state, so one shared instance serves every stream.
     */
    public static final ProfileResponseConsumer instance = new ProfileResponseConsumer();

    @Override
    public final void accept(Object obj) {
        MemberData memberData = (MemberData) obj;
        memberData.setProfileInfo(new ProfileInfo(memberData.getProfile(), memberData.getCommunityLabelList(), memberData.getAboutTitle()));
        memberData.setPersonalInfo(new PersonalInfo(memberData.getPId(), memberData.getInformationTitle(), memberData.getSex(), memberData.getFeeling(), memberData.getBirthday(), memberData.getConstellation(), memberData.getOccupation(), memberData.getArea()));
        memberData.setLabelInfo(new PersonalLabelInfo(memberData.getLabelTitle(), memberData.getLableGroup(), memberData.getNoLabel()));
        memberData.setPhotoInfo(new PhotoInfo(memberData.getPhotoTitle(), memberData.getOverNum(), memberData.getAlbumInfo(), memberData.getNoMessage()));
    }

    // Passes the failure on, then returns a plain RemoteException for the caller to throw.
    public static RemoteException toRemoteException(String message, Throwable cause) {
        // The message and cause go to AdsLogger.error. The returned exception carries neither of them.
        AdsLogger.error(message, cause);
        return new RemoteException();
    }
}
