package app.live.waiting;

import androidx.lifecycle.UiHelpers;

import app.data.SongInfo;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import song.SongDownloadProxy;

/**
 * Maps song info to its download info. (Its other role, Firebase Performance's config listener
 * that R8 had merged into it, stands in PerfConfigUpdate.)
 */
public final class PerfConfigHandler implements Function {
    public final Object target;

    public PerfConfigHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object apply(Object value) {
        WaitingUsersPresenter presenter = (WaitingUsersPresenter) target;
        SongInfo it = (SongInfo) value;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        // The song detail load with its defaults (no broadcast or play config, no fallback map or
        // result code).
        return ((SongDownloadProxy) presenter.service.getValue()).fetchSongDetail(UiHelpers.buildDefaults(UiHelpers.liveTypes, 0, false, false, false, true, false, 47), it, false, false, null, -1);
    }
}
