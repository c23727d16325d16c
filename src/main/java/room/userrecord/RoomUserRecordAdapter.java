/*
 * Binds user recording rows to a list and keeps each row's sing button in step with song download
 * broadcasts. A full bind fills the icon, names, badge flags, score and time. A broadcast whose id
 * matches a row's song updates that row's song info state and asks for a partial rebind with the
 * download-state payload. That partial rebind redraws only the sing button through the song list
 * proxy. The proxy must be assigned before any broadcast or partial bind arrives, or those calls
 * throw, and taps on the sing button go to the listener.
 */
package room.userrecord;

import adapter.BaseViewHolder;
import adapter.BroadcastCallback;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.audio3.ImageLoader;
import app.data.SongInfo;
import com.daldatia.base.BaseAdapter2;
import com.daldatia.page.selrovex.songlist.SongListProxy;
import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RoomUserRecordAdapter
		extends
			BaseAdapter2<RoomUserRecord, RoomUserRecordAdapter.SingClickListener>
		implements
			BroadcastCallback {
	/**
	 * Built on the first bind from the shared default-icon provider and then reused for every row.
	 */
	public final Lazy defaultIconOptions = LazyKt
			.lazy(DefaultIconProvider.INSTANCE);
	/**
	 * Set by the owner after construction. Both onBroadcast and onPartialBind throw if it is still
	 * null when they run.
	 */
	public SongListProxy songListProxy;

	public final void bindItem(BaseViewHolder baseViewHolder, int i,
			RoomUserRecord obj, int position) {
		Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
		Intrinsics.checkNotNullParameter((RoomUserRecord) obj, "item");

		ImageLoader.Builder imageHelperOrDefault = getImageHelperOrDefault();

		imageHelperOrDefault.urlPath = ((RoomUserRecord) obj).getIconUrl();
		imageHelperOrDefault.requestOptions = (image.ImageOptions) defaultIconOptions
				.getValue();
		imageHelperOrDefault
				.into(baseViewHolder
						.findImageView(R.id.room_user_record_item_icon));

		String songName = ((RoomUserRecord) obj).getSongName();
		baseViewHolder.views
				.setText(R.id.room_user_record_item_song, songName);
		String userName = ((RoomUserRecord) obj).getUserName();
		baseViewHolder.views.setText(R.id.room_user_record_item_singer,
				userName);

		// Each badge icon is shown or hidden from one record flag, so a recycled row never keeps a
		// previous row's badge.
		baseViewHolder.views.setVisible(R.id.room_user_record_item_iv5,
				((RoomUserRecord) obj).isQcWithoutDoubleTrack());
		baseViewHolder.views.setVisible(R.id.room_user_record_item_iv2,
				((RoomUserRecord) obj).isChorus());
		baseViewHolder.views.setVisible(R.id.room_user_record_item_iv4,
				((RoomUserRecord) obj).isScoreTypeOne());
		baseViewHolder.views.setVisible(R.id.room_user_record_item_iv6,
				((RoomUserRecord) obj).isMv());

		baseViewHolder.views.setVisible(R.id.room_user_record_item_score,
				((RoomUserRecord) obj).isScoreTypeOne());

		String time;

		// When the score type is 1, the score is shown and the time gets a leading dash. For
		// example, score "92" and time "03:10" show as "92" and "-03:10". Otherwise the score view
		// is hidden and the time shows as it is.
		if (((RoomUserRecord) obj).isScoreTypeOne()) {
			String score = ((RoomUserRecord) obj).getScore();
			baseViewHolder.views.setText(R.id.room_user_record_item_score,
					score);
			time = '-' + ((RoomUserRecord) obj).getTime();
		} else {
			time = ((RoomUserRecord) obj).getTime();
		}

		baseViewHolder.views.setText(R.id.room_user_record_item_time, time);

	}

	public final void collectChildIds(int position, List ids) {
		Intrinsics.checkNotNullParameter(ids, "ids");

		// The sing button id is the only child id added, and onChildClick acts on that same id.
		ids.add(Integer.valueOf(R.id.room_user_record_item_sing));
	}

	public final void collectPayloads(int position, List payloads) {
		Intrinsics.checkNotNullParameter(payloads, "payloads");

		// This is the one payload that onPartialBind reacts to.
		payloads.add("payload_download_state");
	}

	public final int getLayoutResource(int i) {
		return R.layout.kr_room_user_record_item;
	}

	public final void onChildClick(View view, int i, RoomUserRecord obj, int position) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter((RoomUserRecord) obj, "item");

		if (i == R.id.room_user_record_item_sing) {
			// With no listener set, the tap is dropped.
			SingClickListener singClickListener = (SingClickListener) listener;
			if (singClickListener != null) {
				singClickListener.onSingClick((RoomUserRecord) obj);
			}
		}
	}

	public final void onBroadcast(Context context, Intent intent) {
		Intrinsics.checkNotNullParameter(context, "context");

		SongListProxy songListProxy = this.songListProxy;
		if (songListProxy == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mSongListProxy");
			throw null;
		}

		// The proxy sees every broadcast, including ones that carry no id, before the row lookup
		// below.
		songListProxy.onDownloadStateChanged(this, context, intent);

		String songId = intent != null ? intent.getStringExtra("extra_id") : null;
		// A missing intent or an empty id ends the handling here, after the proxy has already been
		// told.
		if (songId == null || songId.length() == 0) {
			return;
		}

		Iterable data = this.items;
		Intrinsics.checkNotNullExpressionValue(data, "data");
		int index = 0;
		// The linear search stops at the first row whose song id matches. Any later row holding
		// the same song keeps its old state until a full rebind.
		for (Object obj : data) {
			int nextIndex = index + 1;
			// Throws if the index wraps past Integer.MAX_VALUE, which is the standard guard for
			// indexed iteration.
			if (index < 0) {
				CollectionsKt.throwIndexOverflow();
				throw null;
			}

			if (Intrinsics.areEqual(((RoomUserRecord) obj).getSource().getSongId(), songId)) {
				// A missing status extra is stored as state 0.
				int state = intent.getIntExtra("extra_status", 0);
				((RoomUserRecord) obj).getSource().setState(state);
				notifyItemChanged(index, "payload_download_state");
				return;
			}
			index = nextIndex;
		}
	}

	public final void onPartialBind(BaseViewHolder baseViewHolder, int i,
			RoomUserRecord obj, int position, Object obj2) {
		Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
		Intrinsics.checkNotNullParameter((RoomUserRecord) obj, "t");
		Intrinsics.checkNotNullParameter(obj2, "payload");

		// The base class handles the payload first. Only the download-state payload then rebinds
		// the sing button from the row's current song info state.
		super.onPartialBind(baseViewHolder, i, (RoomUserRecord) obj, position, obj2);
		if (Intrinsics.areEqual(obj2, "payload_download_state")) {
			View view = baseViewHolder
					.findView(R.id.room_user_record_item_sing);
			// The row layout must contain the sing view, and it must be a TextView.
			Intrinsics.checkNotNull(view);
			TextView findViewById = (TextView) view;

			SongInfo songInfo = ((RoomUserRecord) obj).getSource();
			int state = ((RoomUserRecord) obj).getSource().getState();
			SongListProxy songListProxy = this.songListProxy;

			if (songListProxy != null) {
				songListProxy.bindButton(findViewById, state, songInfo);
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("mSongListProxy");
				throw null;
			}
		}
	}

	public RoomUserRecordAdapter(Context context) {
		super(context);
	}

	/**
	 * Receives a tap on a row's sing button together with that row's record.
	 */
	public interface SingClickListener extends BaseAdapter2.ItemHolder<RoomUserRecord> {
		void onSingClick(final RoomUserRecord record);
	}
}
