/*
 * Turns a list of EditParams into cells for a gift picker grid, inflating one cell layout and
 * caching its child views in a ViewHolder stored as the view tag. getView picks one of three
 * presentations from each item's mode and state: a remaining-count cell, a progress cell with an
 * honor counter, or a price cell with a small currency icon. Null list entries render as blank
 * cells so that recycled views drop their old content. Inflation and image loading use the
 * application context from HeroApplication rather than a caller's context.
 */
package app.gift2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.audio3.ImageLoader;
import app.audio3.Utils;
import app.model2.EditParams;
import app.owner.OwnerCallback;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.List;

public class GiftGridAdapter extends BaseAdapter
{
	public Context context = null;
	public List<EditParams> gifts = null;

	public GiftGridAdapter(List<EditParams> list, OwnerCallback itemWatcher) {
		// The list is kept by reference, so later changes to it appear after notifyDataSetChanged.
		this.gifts = list;
		this.context = HeroApplication.instance;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView require a non-null list.
		return this.gifts != null ? this.gifts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.gifts.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		ViewHolder holder = null;
		View convertView=view;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root layout parameters of the cell layout are
			// not applied against the grid.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.gift_list_dialog_gridview_item_layout, null);
			holder.giftLayout = ((LinearLayout) convertView.findViewById(R.id.llGift));
			holder.giftImage = ((ImageView) convertView.findViewById(R.id.ivGift));
			holder.nameView = ((TextView) convertView.findViewById(R.id.tvName));
			holder.priceView = ((TextView) convertView.findViewById(R.id.tvPrice));
			holder.typeImage = ((ImageView) convertView.findViewById(R.id.ivType));
			holder.honorLayout = ((LinearLayout) convertView.findViewById(R.id.honorImageLayout));
			// The honor icon never changes, so it is set once when the cell is created rather than
			// on each bind.
			ImageView honorIcon = (ImageView) holder.honorLayout.findViewById(R.id.honorIconImg);
			honorIcon.setImageResource(R.drawable.honor);
			holder.honorCountView = ((TextView) convertView.findViewById(R.id.honorCountView));
			holder.progressLayout = ((RelativeLayout) convertView.findViewById(R.id.progressLayout));
			holder.honorProgressBar = ((ProgressBar) convertView.findViewById(R.id.honorProgressBar));
			holder.honorProgressView = ((TextView) convertView.findViewById(R.id.honorProgressView));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry hides whatever the recycled view showed for its previous gift.
		if (this.gifts.get(index) != null) {
			EditParams curGift = this.gifts.get(index);
			holder.giftLayout.setVisibility(View.VISIBLE);
			holder.priceView.setVisibility(View.VISIBLE);
			holder.nameView.setVisibility(View.VISIBLE);
			holder.giftImage.setVisibility(View.VISIBLE);

			// Mode 1 cells hide the gift image. Other cells load tempPath through ImageLoader,
			// with gift_default_2 as both placeholder and error image, or clear the image when
			// tempPath is empty.
			if (curGift.mode != 1) {
				holder.giftImage.setVisibility(View.VISIBLE);
				ImageView giftImage = holder.giftImage;
				EditParams iconGift = this.gifts.get(index);
				if (Utils.isEmptyString(iconGift.tempPath)) {
					giftImage.setImageResource(0);
				} else {
					ImageLoader.Builder builder = new ImageLoader.Builder(this.context);
					builder.placeholderId = R.drawable.gift_default_2;
					builder.errorId = R.drawable.gift_default_2;
					builder.urlPath = iconGift.tempPath;
					builder.into(giftImage);
				}
			}
			else {
				holder.giftImage.setVisibility(View.GONE);
			}

			holder.nameView.setText(curGift.outputPath);

			// State 0 or less with mode 0 shows the givegifts_can_use_num text filled with
			// brightness. Mode 1 shows a progress bar of saturation over sharpness plus "x" and
			// contrast, so saturation 3 and sharpness 10 show "3/10". Every other case shows state
			// as the price with a gold icon when scale is 0 and a diamond icon otherwise. Each
			// branch sets the visibility of typeImage, progressLayout and honorLayout because a
			// recycled cell may still carry another branch's settings.
			if ((curGift.state <= 0) && (curGift.mode == 0)) {
				holder.typeImage.setVisibility(View.GONE);
				holder.progressLayout.setVisibility(View.GONE);
				holder.honorLayout.setVisibility(View.GONE);
				holder.priceView.setText(KuroAppUtils.formatString(R.string.givegifts_can_use_num, curGift.brightness));
				// Removes any compound drawables the recycled cell may have had.
				holder.priceView.setCompoundDrawables(null, null, null, null);
			} else if (curGift.mode == 1) {
				holder.typeImage.setVisibility(View.GONE);
				holder.priceView.setVisibility(View.GONE);
				holder.progressLayout.setVisibility(View.VISIBLE);
				holder.honorLayout.setVisibility(View.VISIBLE);
				holder.honorProgressBar.setMax(curGift.sharpness);
				holder.honorProgressBar.setProgress(curGift.saturation);
				holder.honorProgressView.setText(new StringBuilder().append(curGift.saturation).append("/").append(curGift.sharpness).toString());
				holder.honorCountView.setText(new StringBuilder().append("x").append(curGift.contrast).toString());
			} else {
				holder.priceView.setText(new StringBuilder().append("").append(curGift.state).toString());
				holder.typeImage.setVisibility(View.VISIBLE);
				holder.progressLayout.setVisibility(View.GONE);
				holder.honorLayout.setVisibility(View.GONE);
				if (curGift.scale == 0)
					holder.typeImage.setImageResource(R.drawable.gold_small);
				else
					holder.typeImage.setImageResource(R.drawable.diamond_small);
			}
		} else {
			// The main views become INVISIBLE so the cell keeps its space, while the optional rows
			// become GONE.
			holder.giftLayout.setVisibility(View.INVISIBLE);
			holder.giftImage.setVisibility(View.INVISIBLE);
			holder.nameView.setVisibility(View.INVISIBLE);
			holder.priceView.setVisibility(View.INVISIBLE);
			holder.typeImage.setVisibility(View.GONE);
			holder.progressLayout.setVisibility(View.GONE);
			holder.honorLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds a cell's child views so that binding does not repeat findViewById; an instance is
	 * stored as the cell's tag.
	 */
	public class ViewHolder
	{
		public LinearLayout giftLayout;
		public ImageView giftImage;
		public TextView nameView;
		public TextView priceView;
		public ImageView typeImage;
		public LinearLayout honorLayout = null;
		public TextView honorCountView = null;
		public RelativeLayout progressLayout = null;
		public ProgressBar honorProgressBar = null;
		public TextView honorProgressView = null;
	}
}
