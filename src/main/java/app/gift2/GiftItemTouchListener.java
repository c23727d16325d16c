/*
 * Drives a long-press preview on the gift grid. When a finger has been down for more than 500 ms
 * and moves, the cell under it is worked out and a popup with that gift's icon and description is
 * placed above it. Grid bounds, the current cell, the popup and the long-press flag live on the
 * shared GiftGridPagerAdapter, and GiftItemClickListener reads the flag to drop the tap that
 * follows a preview. The "giftItemLongClick" preference is set while a preview is active and
 * removed on down, up and cancel.
 */
package app.gift2;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ads.FileUtils;
import app.model2.EditParams;
import app.util.GamePrefs;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;

import java.util.List;

public class GiftItemTouchListener implements View.OnTouchListener
{
	public final GiftGridPagerAdapter panel;
	public final GridView grid;
	public final List gifts;

	public GiftItemTouchListener(GiftGridPagerAdapter panel, GridView gridView, List list)
	{
		this.panel = panel;
		this.grid = gridView;
		this.gifts = list;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean isEventHandled = false;

		// Touches at or above the grid's top edge, other than up or cancel, close any preview and
		// are not consumed.
		float currentYPosition = event.getRawY();
		if ((currentYPosition <= this.panel.topY) && (event.getAction() != MotionEvent.ACTION_UP) && (event.getAction() != MotionEvent.ACTION_CANCEL)) {
			if ((this.panel.popupWindow != null) && (this.panel.popupWindow.isShowing())) {
				this.panel.popupWindow.dismiss();
			}

			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.panel.lastTouchTime = System.currentTimeMillis();
			GiftGridPagerAdapter curPanel = this.panel;
			GridView itemGridView = this.grid;
			// Bounds are measured on a down event while any stored bound is still 0, and cellWidth
			// is a quarter of the grid width. For example, a grid from y 1000 to 1400 gives midY
			// 1200.
			if ((curPanel.topY == 0) || (curPanel.midY == 0) || (curPanel.bottomY == 0) || (curPanel.gridWidth == 0) || (curPanel.leftX == 0) || (curPanel.rightX == 0))
			{
				Rect reviewRect = new Rect();
				itemGridView.getGlobalVisibleRect(reviewRect);
				curPanel.topY = reviewRect.top;
				curPanel.bottomY = reviewRect.bottom;
				curPanel.midY = (reviewRect.top + (curPanel.bottomY - curPanel.topY) / 2);
				curPanel.leftX = reviewRect.left;
				curPanel.rightX = reviewRect.right;
				curPanel.gridWidth = (curPanel.rightX - curPanel.leftX);
				curPanel.cellWidth = (curPanel.gridWidth / 4);
			}
			GamePrefs.remove2("giftItemLongClick");
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			long curTime = System.currentTimeMillis();
			// Moves within 500 ms of the down event do nothing here and are not consumed.
			if (curTime - this.panel.lastTouchTime > 500L) {
				this.panel.flag = true;
				GamePrefs.putBoolean2("giftItemLongClick", true);
				GiftGridPagerAdapter curPanel = this.panel;
				float motionX = event.getX();
				float motionY = event.getRawY();
				// 根据触摸位置计算所在的行和列（两行，每行4个）
				int rowCount = (motionY >= curPanel.topY) && (motionY < curPanel.midY) ? 0 : ((motionY >= curPanel.midY) && (motionY <= curPanel.bottomY) ? 1 : 0);

				int cellPosition = 1;

				if ((motionX >= curPanel.leftX) && (motionX < curPanel.gridWidth / 4)) {
					cellPosition = 1;
				} else if ((motionX >= curPanel.gridWidth / 4) && (motionX < curPanel.gridWidth / 2)) {
					cellPosition = 2;
				} else if ((motionX >= curPanel.gridWidth / 2) && (motionX < curPanel.gridWidth * 3 / 4))
				{
					cellPosition = 3;
				} else if ((motionX >= curPanel.gridWidth * 3 / 4) && (motionX <= curPanel.rightX))
				{
					cellPosition = 4;
				}
				int curPosition = rowCount * 4 + cellPosition;
				// Only a change of cell rebuilds the preview, and positions past the list size are
				// ignored.
				if (curPosition != this.panel.currentIndex) {
					if (curPosition <= this.gifts.size()) {
						this.panel.currentIndex = curPosition;
						GridView itemGridView = this.grid;

						String text;
						if ((this.panel.popupWindow != null) && (this.panel.popupWindow.isShowing()))
						{
							this.panel.popupWindow.dismiss();
						}
						// The popup and its views are created once with a transparent background
						// and kept on the panel for later previews.
						if (this.panel.popupWindow == null) {
							this.panel.popupWidth = KuroAppUtils.getDimensionPx(R.dimen.gift_preview_popwindow_width);
							this.panel.popupHeight = KuroAppUtils.getDimensionPx(R.dimen.gift_preview_popwindow_height);
							this.panel.popupWindow = new PopupWindow(this.panel.context);
							this.panel.popupWindow.setWidth(this.panel.popupWidth);
							this.panel.popupWindow.setHeight(this.panel.popupHeight);
							ColorDrawable popWindowBg = new ColorDrawable(0);
							this.panel.popupWindow.setBackgroundDrawable(popWindowBg);
							View popupView = this.panel.inflater.inflate(R.layout.gift_preview_popupwindow_layout, null);
							this.panel.layout = ((LinearLayout)popupView.findViewById(R.id.rootLayout));
							this.panel.imageView = ((ImageView)popupView.findViewById(R.id.gift_iv));
							this.panel.textView = ((TextView)popupView.findViewById(R.id.gift_discribe_tv));
							this.panel.popupWindow.setContentView(popupView);
						}
						int position = curPosition - 1;
						EditParams gift = (EditParams)this.gifts.get(position);
						if (gift != null) {
							ImageView giftIcon = this.panel.imageView;

							// The icon is requested with a local path under
							// MdkbKge/icon/gift_icon/, named after the base name of tempPath,
							// together with tempPath itself.
							this.panel.imageLoader.show(position, 0, FileUtils.getStorageRoot() + "MdkbKge/icon/gift_icon/" + FileUtils.getFileBaseName(gift.tempPath), gift.tempPath, giftIcon);

							text = gift.filterName;
							// Mode 1 gifts use tagName with "#count#" replaced by sharpness, so
							// sharpness 10 turns "#count#" into "10".
							if (gift.mode == 1) {
								text = gift.tagName;
								if (text != null) {
									text = text.replace("#count#", "" + gift.sharpness);
								}
							}
							this.panel.textView.setText(text);
						}
						int offsetX = KuroAppUtils.getDimensionPx(R.dimen.dimens_size_8);
						int weixing = KuroAppUtils.getDimensionPx(R.dimen.dimens_size_8);
						// curPosition % 4 picks the arrow background: 0 is the rightmost column, 1
						// the leftmost, and 2 or 3 a middle column.
						int count = (curPosition) % 4;
						if (count == 0)
							this.panel.layout.setBackgroundResource(R.drawable.gift_preview_right_bg);
						else if (count == 1)
							this.panel.layout.setBackgroundResource(R.drawable.gift_preview_left_bg);
						else {
							this.panel.layout.setBackgroundResource(R.drawable.gift_preview_mid_bg);
						}
						// getChildAt takes an index among the visible children, hence the
						// subtraction of the first visible position. A cell that is not on screen
						// gets no popup.
						View childView = itemGridView.getChildAt(position - itemGridView.getFirstVisiblePosition());
						if (childView != null)
							if (curPosition <= 4)
							{
								// For the first row, x is position * cellWidth - cellWidth/2 plus
								// the offset, and y lifts the popup above topY. Second-row cells
								// use curPosition - 5 and midY instead. With cellWidth 200 and
								// curPosition 2, x = 200 - 100 = 100 plus the offset.
								this.panel.popupWindow.showAtLocation(childView, Gravity.TOP | Gravity.LEFT, position * this.panel.cellWidth - this.panel.cellWidth / 2 + offsetX, this.panel.topY - this.panel.popupHeight + weixing);
							}
							else
							{
								this.panel.popupWindow.showAtLocation(childView, Gravity.TOP | Gravity.LEFT, (curPosition - 5) * this.panel.cellWidth - this.panel.cellWidth / 2 + offsetX, this.panel.midY - this.panel.popupHeight + weixing);
							}
					}
				}
			}

			// Once a preview has started, later moves are consumed so the grid does not scroll.
			if (this.panel.flag)
				isEventHandled = true;
		}
		else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
			// Up and cancel reset the timing and current cell and close the popup. The event is
			// consumed only if a preview was active, which also clears the flag.
			this.panel.lastTouchTime = 0L;
			this.panel.currentIndex = -1;
			GamePrefs.remove2("giftItemLongClick");

			if (this.panel.popupWindow != null) {
				this.panel.popupWindow.dismiss();
			}

			if (this.panel.flag) {
				this.panel.flag = false;
				isEventHandled = true;
			}
		}

		return isEventHandled;
	}
}
