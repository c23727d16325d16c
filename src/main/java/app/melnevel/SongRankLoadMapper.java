/*
 * Rx mapping step that turns a Boolean into the Observable supplying a song's rank. It picks one
 * of three upload calls on the presenter's repository, or a read of a saved result. Whether songId
 * is non-blank decides both which upload runs and which class the saved rank is read as.
 */
package app.melnevel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.daldatia.base.MvpTransformerFactory;

import app.chorus.ChorusRankInfo;
import app.chorus.DefaultRankInfo;
import kotlin.jvm.internal.Intrinsics;

/**
 * When the flag is true it uploads the score and writes the response to the local path; when
 * false it reads the saved rank from the local path.
 */
public final class SongRankLoadMapper implements Function {
    /**
     * May be null; only this value decides the submitScore path and the ChorusRankInfo type,
     * unlike songId2, which must be non-null.
     */
    public final String songId;
    public final StarPresenter viewModel;
    public final String songId2;
    public final String score;
    public final boolean useStarScore;
    public final boolean useDefaultStar;
    public final String localPath;

    public SongRankLoadMapper(String str, StarPresenter starPresenter, String str2, String str3, boolean z, boolean z2, String str4) {
        this.songId = str;
        this.viewModel = starPresenter;
        this.songId2 = str2;
        this.score = str3;
        this.useStarScore = z;
        this.useDefaultStar = z2;
        this.localPath = str4;
    }

    @Override // Function
    public final Object apply(Object obj) {
        String str = this.songId;
        StarPresenter starPresenter = this.viewModel;
        String str2 = this.songId2;
        String str3 = this.score;
        boolean z = this.useStarScore;
        boolean z2 = this.useDefaultStar;
        String str4 = this.localPath;
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullParameter((Object) starPresenter, "this$0");
        Intrinsics.checkNotNullParameter((Object) str2, "$songId");
        Intrinsics.checkNotNullParameter((Object) str3, "$score");
        Intrinsics.checkNotNullParameter((Object) str4, "$local");
        Intrinsics.checkNotNullParameter((Object) bool, "it");
        // Blank covers empty and whitespace-only strings, so "  " makes b false just like null
        // does.
        boolean b = str != null && !kotlin.text.StringsKt.isBlank(str);
        if (bool.booleanValue()) {
            if (b) {
                obj = starPresenter.getRepository().submitScore(starPresenter.getDeviceId(), str2, str3, str);
            } else if (z) {
                // The last argument is 2 when useDefaultStar is false and 1 when it is true;
                // useStarScore is only consulted when songId is blank.
                obj = starPresenter.getRepository().submitRankScore(str2, starPresenter.getDeviceId(), str3, (z2 ^ true) ? 2 : 1);
            } else {
                obj = starPresenter.getRepository().submitPlainScore(str2, starPresenter.getDeviceId(), str3);
            }
            // The uploaded rank is written to the local path, where the offline branch reads it.
            obj = ((Observable) obj).map(new MvpTransformerFactory.CacheWriteFunction<>(str4));
        }
        else {
            // The same b test picks the type: a non-blank songId reads ChorusRankInfo, otherwise
            // DefaultRankInfo; the check below throws if readCache returns null.
            obj = starPresenter.getRepository().readCache(str4, (Class) (b ? ChorusRankInfo.class : DefaultRankInfo.class));
            Intrinsics.checkNotNullExpressionValue(obj, "repository.unSerialize(l\u2026SingSongRank::class.java)");
        }
        return obj;
    }
}
