/*
 * Handles one loaded page of recordings. When the response succeeded and carries a record list,
 * each record is mapped to its song info, and that list goes to the song-type assignment with the
 * request code, the owner's repository and the network-record type. A failed response or a null
 * list is ignored, and nothing is assigned.
 */
package room.userrecord;

import app.audio3.SongUtil;
import app.data.SongInfo;
import com.daldatia.base.BaseMvpPresenter;
import io.reactivex.functions.Consumer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import song.SongType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class RecordListConsumer implements Consumer {
	public final int requestCode;
	public final UserRecordRepository owner;

	@Override
	public final void accept(Object obj) {
		int requestCode = this.requestCode;
		BaseMvpPresenter baseMvpPresenter = this.owner;
		Intrinsics.checkNotNullParameter(baseMvpPresenter, "this$0");

		RoomUserRecordList roomPlayRecord = (RoomUserRecordList) obj;

		if (roomPlayRecord.isSuccess()) {
			Iterable records = roomPlayRecord.getRecords();
			if (records != null) {
				Iterable items = records;
				// The list is sized to the records' count, or to 10 when the iterable cannot
				// report a size.
				Collection destinationCollection = new ArrayList(
						CollectionsKt.collectionSizeOrDefault(items, 10));
				Iterator iterator = items.iterator();
				while (iterator.hasNext()) {
					Object item = iterator.next();
					RoomUserRecord recordItem = (RoomUserRecord) item;
					// Each getSource call returns the record's lazily built song info, so the
					// assignment updates the same objects the list rows later show.
					SongInfo it = recordItem.getSource();
					destinationCollection.add(it);
				}
				SongUtil.INSTANCE.assignSongTypes(requestCode,
						(List) destinationCollection,
						baseMvpPresenter.getRepository(),
						SongType.RECORD_NET);
			}
		}

	}

	public RecordListConsumer(int requestCode, UserRecordRepository owner) {
		this.requestCode = requestCode;
		this.owner = owner;
	}
}
