/*
 * A horizontal row of equal-width tabs, whose backgrounds are chosen by a position index from 0 to
 * 2 and which may be separated by thin divider views. Each tab carries a tag. A click or a select
 * call walks every child, marks the one whose tag matches as selected, records that tag and may
 * notify the listener. Dividers get id 0 so the selection walk skips them.
 */
package com.daldatia.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;


import com.lorvevo.app.kge.R;

import app.audio3.Utils;
import app.audio3.Logger2;


public final class TopSelectorView extends LinearLayout implements View.OnClickListener
{
	public static final String TAG = TopSelectorView.class.getName();

	public final int[] itemBackgrounds;
	public final int dividerMode;
	public int dividerMargin;
	public int dividerColor;

	public OnSelectListener selectListener;
	public Object selectedTag;

	public TopSelectorView(Context context, AttributeSet attrs)
	{
		super(context, attrs, R.attr.topSelectorStyle, R.style.TopSelectorStyle);

		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TOP_SELECTOR_VIEW, R.attr.topSelectorStyle,
				R.style.TopSelectorStyle);

		// One background per position index, each falling back to the same drawable.
		itemBackgrounds = new int[]
		{ a.getResourceId(5, R.drawable.top_selector_06),
				a.getResourceId(0, R.drawable.top_selector_06),
				a.getResourceId(4, R.drawable.top_selector_06) };

		// Modes 0 and 1 add dividers in attachItemView; a negative mode skips reading the margin
		// and color.
		dividerMode = a.getInt(3, 0);
		if (dividerMode >= 0)
		{
			dividerMargin = a.getDimensionPixelSize(2, Utils.dpToPx(context, 5.0F));
			dividerColor = a.getColor(1, 0x26000000);
		}

		a.recycle();

		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void addItem(String text, int idx, Object tag)
	{
		addTextItem(text, idx, tag, 15f, R.color.text_color_03);
	}

	public void addTextItem(String text, int idx, Object tag, float textSize,
							int textColor)
	{
		// idx must index itemBackgrounds, so 0 to 2; otherwise it is logged and nothing is added.
		// textColor is a color resource id.
		if (idx < 0 || idx >= itemBackgrounds.length)
		{
			Logger2.logDebug(TAG, "addTextView: " + idx + " error.");
			return;
		}

		final TextView itemView = new TextView(getContext());
		itemView.setTextSize(textSize);
		itemView.setTextColor(ContextCompat.getColor(getContext(), textColor));
		itemView.setGravity(Gravity.CENTER);
		itemView.setText(text);

		attachItemView(itemView, idx, tag);
	}

	/**
	 * Has no range check, so idx must already be 0 to 2. Width 0 with weight 1 shares the row
	 * equally.
	 */
	public final View attachItemView(View itemView, int idx, Object tag)
	{
		itemView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT)
		{
			{
				this.weight = 1;
			}
		});

		itemView.setBackgroundResource(itemBackgrounds[idx]);

		final int padding = getResources().getDimensionPixelSize(
				R.dimen.top_selector_text_padding);
		itemView.setPadding(0, padding, 0, padding);

		itemView.setTag(tag);
		itemView.setOnClickListener(this);

		addView(itemView);

		// Mode 0 adds dividers for idx 1 only: two when fewer than 3 children exist, else one.
		// Adding 0, 1, 2 gives 0, d, 1, d, 2. Mode 1 appends one after idx 0 or 1.
		if ((0 == dividerMode && 1 == idx) || (1 == dividerMode && idx < 2))
		{
			int dividers;
			if (0 == dividerMode)
			{
				dividers = getChildCount() >= 3 ? 1 : 2;
			} else
			{
				dividers = 1;
			}

			for (int i = 0; i < dividers; i++)
			{
				final View divider = new View(getContext());
				LayoutParams layoutParams = new LayoutParams(
						Utils.dpToPx(getContext(), 1.0F),
						LayoutParams.MATCH_PARENT);

				layoutParams.topMargin = layoutParams.bottomMargin = dividerMargin;

				divider.setLayoutParams(layoutParams);

				divider.setBackgroundColor(dividerColor);
				// id 0 marks a divider so selection skips it
				divider.setId(0);

				// The second divider goes at index 1, between the first two items; others are
				// appended.
				addView(divider, 1 == i ? 1 : -1);
			}
		}

		return itemView;
	}

	/**
	 * A tag already selected is a no-op. value and every tab tag must be non-null because equals
	 * is called on them.
	 */
	public void select(Object value, boolean report)
	{
		if (value.equals(selectedTag))
		{
			return;
		}

		final int childrenCount = getChildCount();
		for (int i = 0; i < childrenCount; i++)
		{
			updateSelection(getChildAt(i), value, report);
		}
	}

	public void updateSelection(View child, Object value, boolean requestReport)
	{
		if (child.getId() != 0)
		{
			// Tabs built here keep the default id, which is not 0, so only dividers are skipped.
			final boolean selected = child.getTag().equals(value);
			child.setSelected(selected);

			if (selected)
			{
				selectedTag = value;
				if (requestReport)
				{
					if (null != selectListener)
					{
						selectListener.onSelect(value);
					}
				}
			}
		}
	}

	/**
	 * Unlike select, there is no early return, so clicking the selected tab reports it again.
	 */
	@Override
	public void onClick(View view)
	{
		final Object tag = view.getTag();

		final int childrenCount = getChildCount();
		for (int i = 0; i < childrenCount; i++)
		{
			updateSelection(getChildAt(i), tag, true);
		}
	}

	public void setOnSelectListener(final OnSelectListener selectListener)
	{
		this.selectListener = selectListener;
	}

	public interface OnSelectListener
	{
		void onSelect(Object tag);
	}
}
