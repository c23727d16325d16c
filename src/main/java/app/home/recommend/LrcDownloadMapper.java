/*
 * RxJava function that, for one record id, turns a list of strings into a list of Observables, one
 * per entry and in the same order. Each entry's file name comes from
 * CachePaths.lyricFileName(recordId, index) inside the online player folder. If that file already
 * exists, its path is emitted directly. Otherwise the entry is passed to downloadFile on the
 * presenter's repository, and the result is mapped by ResultMapper.RESPONSE_MAPPER.
 */
package app.home.recommend;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.daldatia.base.ApiService2;
import com.daldatia.base.BaseMvpPresenter;
import com.daldatia.base.CachePaths;

import java.util.ArrayList;
import java.util.List;

import app.audio3.FileUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LrcDownloadMapper implements Function {

	public final String recordId;
	public final RecommendInterfaceImpl presenter;

	public LrcDownloadMapper(String str, RecommendInterfaceImpl recommendInterfaceImpl) {
		this.recordId = str;
		this.presenter = recommendInterfaceImpl;
	}

	@Override
	public final Object apply(Object obj) {
		String str = this.recordId;
		BaseMvpPresenter recommendInterfaceImpl = this.presenter;
		List list = (List) obj;
		Intrinsics.checkNotNullParameter(str, "$recordId");
		Intrinsics.checkNotNullParameter(recommendInterfaceImpl, "this$0");
		Intrinsics.checkNotNullParameter(list, "list");
		String str2 = CachePaths.INSTANCE.getOnlinePlayerPath(str);
		// Capacity comes from the input size, or 10 if the input is not a Collection.
		ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
		int i = 0;
		for (Object next : list) {
			int i2 = i + 1;
			// i turns negative only after int overflow; throwIndexOverflow then throws, as
			// Kotlin's indexed loops do.
			if (i < 0) {
				CollectionsKt.throwIndexOverflow();
				throw null;
			}
			String str3 = (String) next;
			String lyricFileName = CachePaths.INSTANCE.lyricFileName(str, i);
			// The extra name, such as online_player_lrc_abc_0 for record abc and index 0, goes to
			// downloadFile along with the folder and file name.
			String str4 = "online_player_lrc_" + str + '_' + i;
			// An existing file is not downloaded again; its path is wrapped by Observable.just instead.
			if (!FileUtils.fileExistsIn(str2, lyricFileName)) {
				arrayList.add(ApiService2.ApiServiceDefaults.downloadFile(
						recommendInterfaceImpl.getRepository(),
						str3, str2, lyricFileName, str4, null, 16, null).map(ResultMapper.RESPONSE_MAPPER));
			} else {
				// The emitted path is str2 followed directly by the file name, with no separator
				// added here.
				arrayList.add(Observable.just(new StringBuilder().append(str2).append(lyricFileName).toString()));
			}
			i = i2;
		}
		return arrayList;
	}
}
