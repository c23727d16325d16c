/*
 * Shows a flat list of gifts as rows of three cells in a list, where each row holds up to three
 * gifts and a tap on a gift image sends that gift. getCount turns the gift count into a row count.
 * getView inflates or reuses a row and calls bindCell once per column. bindCell maps row and
 * column to a gift index, hides cells past the end of the list, fills the price or remaining count
 * and the name, sets the click handler, and calls loadImage to fetch the picture. The gifts list
 * is stored by reference, so changes to it show up on the next bind.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.model2.EditParams;
import app.audio3.ImageLoader;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.GiftActivity;

import java.util.ArrayList;
import java.util.Locale;

public class GiftGridAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to look up the count string and to build the image loader.
     */
    public Context context = null;
    /**
     * Holds gifts in display order: the gift at index n sits in row n / 3, column n % 3 + 1.
     */
    public ArrayList<EditParams> gifts = null;
    /**
     * Checked for null on each tap; when set it must be a GiftActivity, because the tap handlers
     * cast it to that type.
     */
    public GiftClickListener listener = null;

    /**
     * Keeps the context, list and listener; the ListView argument is not stored.
     */
    public GiftGridAdapter(Context context2, ArrayList<EditParams> arrayList, ListView giftListView, GiftClickListener giftClickListener) {
        this.context = context2;
        this.gifts = arrayList;
        this.listener = giftClickListener;
    }

    @Override
    public int getCount() {
        if (this.gifts != null) {
            // Rounds up so a partial last row still gets shown: 7 gifts give 7 / 3 = 2 with
            // remainder 1, so 3 rows; 6 gifts give exactly 2.
            return (this.gifts.size() % 3 == 0) ? this.gifts.size() / 3 : (this.gifts.size() / 3) + 1;
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return this.gifts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Uses the usual view-holder pattern: the row layout is inflated and its child views are
     * looked up only when no recycled view is given. Every cell is then rebound, because a
     * recycled row still shows the previous row's gifts.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View view2;
        GiftViewHolder viewHolder;
        GiftViewHolder viewHolder2;
        if (view != null) {
            GiftViewHolder tag = (GiftViewHolder) view.getTag();
        }
        if (view == null) {
            viewHolder2 = new GiftViewHolder();
            view2 = LayoutInflater.from(this.context).inflate(R.layout.gift_send_list_item, (ViewGroup) null);
            viewHolder2.giftImage1 = (ImageView) view2.findViewById(R.id.ivGift1);
            viewHolder2.giftImage2 = (ImageView) view2.findViewById(R.id.ivGift2);
            viewHolder2.giftImage3 = (ImageView) view2.findViewById(R.id.ivGift3);
            viewHolder2.tableImage1 = (ImageView) view2.findViewById(R.id.table_iv1);
            viewHolder2.tableImage2 = (ImageView) view2.findViewById(R.id.table_iv2);
            viewHolder2.tableImage3 = (ImageView) view2.findViewById(R.id.table_iv3);
            viewHolder2.typeImage1 = (ImageView) view2.findViewById(R.id.ivType1);
            viewHolder2.typeImage2 = (ImageView) view2.findViewById(R.id.ivType2);
            viewHolder2.typeImage3 = (ImageView) view2.findViewById(R.id.ivType3);
            viewHolder2.nameText1 = (TextView) view2.findViewById(R.id.tvName1);
            viewHolder2.nameText2 = (TextView) view2.findViewById(R.id.tvName2);
            viewHolder2.nameText3 = (TextView) view2.findViewById(R.id.tvName3);
            viewHolder2.priceText1 = (TextView) view2.findViewById(R.id.tvPrice1);
            viewHolder2.priceText2 = (TextView) view2.findViewById(R.id.tvPrice2);
            viewHolder2.priceText3 = (TextView) view2.findViewById(R.id.tvPrice3);
            viewHolder2.priceLayout1 = (LinearLayout) view2.findViewById(R.id.llPrice1);
            viewHolder2.priceLayout2 = (LinearLayout) view2.findViewById(R.id.llPrice2);
            viewHolder2.priceLayout3 = (LinearLayout) view2.findViewById(R.id.llPrice3);
            // Stores the holder on the row so that a later recycled pass can skip all the
            // findViewById lookups.
            view2.setTag(viewHolder2);
            viewHolder = viewHolder2;
        } else {
            view2 = view;
            viewHolder = (GiftViewHolder) view.getTag();
        }
        // Columns are numbered from 1. The value 4 reaches the default branch of bindCell and
        // binds nothing.
        for (int i2 = 1; i2 <= 4; i2++) {
            bindCell(i, viewHolder, i2);
        }
        return view2;
    }

    /**
     * Binds column i2 of row i. Each case repeats the same steps for its own set of views, so a
     * change to one column has to be made in all three.
     */
    public final void bindCell(final int i, GiftViewHolder viewHolder, int i2) {
        switch (i2) {
            case 1:
                // Column 1 takes index row * 3; for row 2 that is gift 6, and columns 2 and 3 take
                // gifts 7 and 8.
                final int i3 = i * 3;
                // Past the end of the list, which can only happen in the last row: with 7 gifts,
                // row 2 has gift 6 and columns 2 and 3 are hidden (GONE). The tap handler and
                // image are left as they were.
                if (i3 >= this.gifts.size()) {
                    viewHolder.priceLayout1.setVisibility(8);
                    viewHolder.giftImage1.setVisibility(8);
                    viewHolder.tableImage1.setVisibility(8);
                    viewHolder.nameText1.setVisibility(8);
                    return;
                }
                final EditParams roomUserLevelInfoVO = this.gifts.get(i3);
                // Makes the views visible again (VISIBLE), because a recycled row may have had
                // this cell hidden at the end of the list.
                viewHolder.priceLayout1.setVisibility(0);
                viewHolder.giftImage1.setVisibility(0);
                viewHolder.tableImage1.setVisibility(0);
                viewHolder.nameText1.setVisibility(0);
                // Owned gifts show the count left (negative counts show as 0) and hide the
                // currency icon. A priced gift makes that icon visible again, so a recycled cell
                // shows it correctly.
                if (roomUserLevelInfoVO.state <= 0) {
                    viewHolder.typeImage1.setVisibility(8);
                    TextView textView = viewHolder.priceText1;
                    Locale locale = Locale.getDefault();
                    String string = this.context.getString(R.string.givegifts_can_use_num);
                    // The count string comes from a resource format with one argument; brightness
                    // is clamped so 0 is the lowest value shown.
                    textView.setText(String.format(locale, string, new Object[]{Integer.valueOf(Math.max(roomUserLevelInfoVO.brightness, 0))}));
                } else {
                    // A positive state is shown as the price, written as a plain number.
                    viewHolder.priceText1.setText("" + roomUserLevelInfoVO.state);
                    viewHolder.typeImage1.setVisibility(0);
                    // Currency 1 (scale) shows the diamond icon. Any other value shows gold.
                    if (roomUserLevelInfoVO.scale == 1) {
                        viewHolder.typeImage1.setImageResource(R.drawable.diamond_small);
                    } else {
                        viewHolder.typeImage1.setImageResource(R.drawable.gold_small);
                    }
                }
                viewHolder.nameText1.setText(roomUserLevelInfoVO.outputPath);
                // Replaced on each bind, so a recycled cell sends the gift it shows now. The
                // handler captures that gift object rather than its index.
                viewHolder.giftImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GiftGridAdapter.this.listener != null) {
                            ((GiftActivity) GiftGridAdapter.this.listener).sendGift(roomUserLevelInfoVO);
                        }
                    }
                });
                // Passes the gift index and the column so that loadImage can pick the matching
                // ImageView.
                loadImage(viewHolder, i3, i2);
                return;
            case 2:
                // Column 2 takes index row * 3 + 1 and is handled like column 1.
                final int i4 = (i * 3) + 1;
                if (i4 >= this.gifts.size()) {
                    viewHolder.priceLayout2.setVisibility(8);
                    viewHolder.giftImage2.setVisibility(8);
                    viewHolder.tableImage2.setVisibility(8);
                    viewHolder.nameText2.setVisibility(8);
                    return;
                }
                final EditParams roomUserLevelInfoVO2 = this.gifts.get(i4);
                viewHolder.priceLayout2.setVisibility(0);
                viewHolder.giftImage2.setVisibility(0);
                viewHolder.tableImage2.setVisibility(0);
                viewHolder.nameText2.setVisibility(0);
                if (roomUserLevelInfoVO2.state <= 0) {
                    viewHolder.typeImage2.setVisibility(8);
                    TextView textView2 = viewHolder.priceText2;
                    Locale locale2 = Locale.getDefault();
                    String string2 = this.context.getString(R.string.givegifts_can_use_num);
                    textView2.setText(String.format(locale2, string2, new Object[]{Integer.valueOf(Math.max(roomUserLevelInfoVO2.brightness, 0))}));
                } else {
                    viewHolder.priceText2.setText("" + roomUserLevelInfoVO2.state);
                    viewHolder.typeImage2.setVisibility(0);
                    if (roomUserLevelInfoVO2.scale == 1) {
                        viewHolder.typeImage2.setImageResource(R.drawable.diamond_small);
                    } else {
                        viewHolder.typeImage2.setImageResource(R.drawable.gold_small);
                    }
                }
                viewHolder.nameText2.setText(roomUserLevelInfoVO2.outputPath);
                viewHolder.giftImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GiftGridAdapter.this.listener != null) {
                            ((GiftActivity) GiftGridAdapter.this.listener).sendGift(roomUserLevelInfoVO2);
                        }
                    }
                });
                loadImage(viewHolder, i4, i2);
                return;
            case 3:
                // Column 3 takes index row * 3 + 2, the last gift of the row.
                final int i5 = (i * 3) + 2;
                if (i5 >= this.gifts.size()) {
                    viewHolder.priceLayout3.setVisibility(8);
                    viewHolder.giftImage3.setVisibility(8);
                    viewHolder.tableImage3.setVisibility(8);
                    viewHolder.nameText3.setVisibility(8);
                    return;
                }
                final EditParams roomUserLevelInfoVO3 = this.gifts.get(i5);
                viewHolder.priceLayout3.setVisibility(0);
                viewHolder.giftImage3.setVisibility(0);
                viewHolder.tableImage3.setVisibility(0);
                viewHolder.nameText3.setVisibility(0);
                if (roomUserLevelInfoVO3.state <= 0) {
                    viewHolder.typeImage3.setVisibility(8);
                    TextView textView3 = viewHolder.priceText3;
                    Locale locale3 = Locale.getDefault();
                    String string3 = this.context.getString(R.string.givegifts_can_use_num);
                    textView3.setText(String.format(locale3, string3, new Object[]{Integer.valueOf(Math.max(roomUserLevelInfoVO3.brightness, 0))}));
                } else {
                    viewHolder.priceText3.setText("" + roomUserLevelInfoVO3.state);
                    viewHolder.typeImage3.setVisibility(0);
                    if (roomUserLevelInfoVO3.scale == 1) {
                        viewHolder.typeImage3.setImageResource(R.drawable.diamond_small);
                    } else {
                        viewHolder.typeImage3.setImageResource(R.drawable.gold_small);
                    }
                }
                viewHolder.nameText3.setText(roomUserLevelInfoVO3.outputPath);
                viewHolder.giftImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GiftGridAdapter.this.listener != null) {
                            ((GiftActivity) GiftGridAdapter.this.listener).sendGift(roomUserLevelInfoVO3);
                        }
                    }
                });
                loadImage(viewHolder, i5, i2);
                return;
            default:
                return;
        }
    }

    /**
     * Picks the ImageView for column i2 and loads the picture from the gift's tempPath into it.
     * The same default drawable is shown while loading and on error. For a column other than 1 to
     * 3 the target stays null.
     */
    public final void loadImage(GiftViewHolder viewHolder, int i, int i2) {
        ImageView view = null;
        if (i2 == 1) {
            view = viewHolder.giftImage1;
        } else if (i2 == 2) {
            view = viewHolder.giftImage2;
        } else if (i2 == 3) {
            view = viewHolder.giftImage3;
        }
        int defaultMode = ImageLoader.ZERO;
        ImageLoader.Builder builder = new ImageLoader.Builder(this.context);
        builder.urlPath = this.gifts.get(i).tempPath;
        builder.placeholderId = R.drawable.gift_default_2;
        builder.errorId = R.drawable.gift_default_2;
        builder.into(view);
    }

    /**
     * Declares no methods; the tap handlers cast the stored listener to GiftActivity and call
     * sendGift on it.
     */
    public interface GiftClickListener {
    }

    /**
     * Caches the five views of each of the three cells in a row: the gift image, name, price
     * layout, currency icon and price text, plus a table image.
     */
    public class GiftViewHolder {
        public ImageView giftImage1;
        public TextView nameText1;
        public LinearLayout priceLayout1;
        public ImageView typeImage1;
        public TextView priceText1;
        public ImageView tableImage1;
        public ImageView giftImage2;
        public TextView nameText2;
        public LinearLayout priceLayout2;
        public ImageView typeImage2;
        public TextView priceText2;
        public ImageView tableImage2;
        public ImageView giftImage3;
        public TextView nameText3;
        public LinearLayout priceLayout3;
        public ImageView typeImage3;
        public TextView priceText3;
        public ImageView tableImage3;

        public GiftViewHolder() {
        }
    }
}
