/*
 * Model side of the song-book page. It asks the repository for the page data and attaches
 * SelroVexListConsumer, so each emitted response is rebuilt before it reaches subscribers.
 */
package app.zalsatra;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.selrovex.SelroVexInterface;

import io.reactivex.Observable;

public final class SelroVexPresenter extends BasePresenter2 implements SelroVexInterface.SelroVexModel {

    @Override // com.daldatia.page.live.selrovex.SelroVexInterface.SelroVexModel
    public Observable<SelroVexData> fetchSongList(int i, boolean showCompere, boolean showMyRecord) {
        // The repository flag is true unless bit 1024 is set. For example, i = 1025 passes false,
        // while i = 1 passes true.
        Observable<SelroVexData> source = getRepository().loadSelroVex(!(1024 == (i & 1024 )));
        return source
                .doOnNext(new SelroVexListConsumer(i, showCompere, showMyRecord, this));
    }
}
