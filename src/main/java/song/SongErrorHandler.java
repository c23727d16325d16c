/*
 * Runs when a song load fails and decides whether to toast the failure, using the load flags and,
 * when bit 0x200 asks for it, the song's cache state.
 */
package song;

import com.lorvevo.app.kge.context.HeroApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import app.audio3.SongUtil;
import app.chorus.SongVersion;

import app.audio3.Toaster;

public final class SongErrorHandler implements Consumer {

    public final int flags;

    public final SongVersion version;

    public final int mode;


    public SongErrorHandler(int flags, SongVersion version, int mode) {
        this.flags = flags;
        this.version = version;
        this.mode = mode;
    }

    @Override
    public final void accept(Object o) {
        int _$flags = this.flags;
        SongVersion _$version = this.version;
        int _$mode = this.mode;
        // Example: flags 0x201 toast only if the song is uncached, 0x001 always toast, and 0x200
        // never does, because its low four bits are 0.
        boolean state2 = (_$flags & 0xf) > 0;
        boolean state3 = (_$flags & 0x200) == 0x200;
        // 出错时提示，已缓存的歌曲除外
        if (state2) {
            if (!state3 || !SongUtil.INSTANCE.isCached(_$version, _$flags, _$mode))
                // doOnError runs on the failed call's thread; the toast is shown on the main thread.
                AndroidSchedulers.mainThread().scheduleDirect(() -> Toaster.showToast(HeroApplication.instance,
                        _$version.getId()));
        }
    }
}
