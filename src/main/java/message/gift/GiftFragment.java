/*
 * Shows a paged list of received gift records, with a section header giving the total gift count,
 * an empty-state text and gradient dividers. The fragment creates its adapter and registers itself
 * as the adapter's listener, so an avatar tap comes back as onUserClick and an item tap as
 * onGiftShare. Paging stops once the list holds as many items as the model's gift total.
 */
package message.gift;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.audio3.Utils;
import app.message.main.BaseListFragment;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.message.gift.GiftInterface;
import com.daldatia.page.shareinfo.ShareInfoActivity;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import decoration.GradientDecoration;

import gift.GiftBag;
import gift.GiftRecord;

import java.util.Locale;

import app.audio3.Toaster;

public final class GiftFragment extends BaseListFragment<GiftInterface.ViewModel, GiftBag, GiftRecord, GiftListAdapter>
		implements GiftInterface.View2, GiftListAdapter.GiftActionListener, GradientDecoration.DecorationListener {

	@Override
	public View createHeaderView(final PromptsView layout) {
		// With no layout there is no header view.
		return layout == null ? null : layout.showTextRes(R.string.msgBandType_none_gifts_str);
	}

	@Override
	public String getSectionTitle(final int groupIndex) {
		// The title is the gift total from model, formatted into the song_gift_sum string.
		return String.format(Locale.getDefault(), getString(R.string.song_gift_sum, ((GiftBag) model).getGiftNum()));
	}

	@Override
	public RecyclerView.ItemDecoration createItemDecoration() {
		final GradientDecoration decoration = new GradientDecoration(this, new int[]{0xFFFFFFFF, 0x99000000, 0x66000000});
		decoration.setDividerHeight(Utils.dpToPx(getContext(), 0.25f));
		decoration.headerHeight = Utils.dpToPx(getContext(), 25.0f);
		decoration.setTextSize(Utils.dpToSp(getContext(), 12.0f));
		decoration.paint.setTextAlign(Utils.hasFlags(Gravity.CENTER, Gravity.CENTER_HORIZONTAL) ?
				Paint.Align.CENTER : Paint.Align.LEFT);
		return decoration;
	}

	@Override
	public GiftListAdapter createAdapter() {
		final Context context = getContext();
		// getContext is null when the fragment is not attached, so building the adapter then fails
		// here.
		Intrinsics.checkNotNull(context);
		final GiftListAdapter adapter = new GiftListAdapter(context);
		// Routes adapter clicks back to this fragment's onUserClick and onGiftShare.
		adapter.listener = this;
		return adapter;
	}

	@Override
	public void onUserClick(final String userId) {
		Toaster.showToast(getContext(), userId);
	}

	@Override
	public DiffUtil.ItemCallback<GiftRecord> getRefreshCallback() {
		return new GiftDiffCallback();
	}

	@Override
	public void onGiftShare(final int recId, final int fromGift) {
		ShareInfoActivity.launch(getContext(), fromGift, recId);
	}

	@Override
	public int getCount() {
		return listController.getItemCount();
	}

	@Override
	public boolean isLoadMoreEnabled() {
		// More items load only while fewer are listed than the model's gift total, for example 20
		// of 35. With no model, loading more stays off.
		return super.isLoadMoreEnabled() && model != null && listController.getItemCount() < ((GiftBag) model).getGiftNum();
	}

	@Override
	public boolean isFirstPosition(final int position) {return position == 0;}

	@Override
	public int getTabIndex() {
		return 1;
	}
}
