/*
 * Binds each vehicle row: an image that is grayed out unless owned, the name, and either a colored
 * status text or an action button. A value of 1 in isGain means owned, and a value of 1 in
 * getStatus means in use; null counts as neither. Clicks on the action button reach onChildClick,
 * which passes the item and position to the listener.
 */
package app.vehicle;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;
import adapter.BaseViewHolder;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.List;

public final class MyVehicleAdapter extends BaseAdapter2<MyVehicle, MyVehicleAdapter.OnVehicleActionListener> {
    public interface OnVehicleActionListener extends BaseAdapter2.ItemHolder<MyVehicle> {
        void onVehicleAction(MyVehicle bean, int position);
    }

    /**
     * Built on first access and reused for every unowned row, since GrayFilterHolder.invoke
     * creates a new filter on each call.
     */
    public final Lazy<ColorMatrixColorFilter> grayFilter = LazyKt.lazy(GrayFilterHolder.INSTANCE);

    public MyVehicleAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, MyVehicle o, int fixViewType) {
        MyVehicle item = (MyVehicle) o;
        ImageView ivCar = holder.findImageView(R.id.my_vehicle_item_iv1);
        Integer ownStatus = item.isGain();
        // Items that are not owned are drawn in grayscale.
        ivCar.setColorFilter((ownStatus == null || 1 != ownStatus.intValue()) ? (ColorMatrixColorFilter) this.grayFilter.getValue() : null);
        ImageLoader.Builder imageHelperOrDefault = getImageHelperOrDefault();
        imageHelperOrDefault.urlPath = item.getImgPath();
        imageHelperOrDefault.setSkipMemoryCache(true);
        imageHelperOrDefault.into(ivCar);
        String name = item.getName();
        holder.views.setText(R.id.my_vehicle_item_tv1, name);
        String statusText = item.getGainCondition();
        // Default color for unowned items, which keep their gain-condition text; any non-zero
        // value keeps the status label visible.
        int textColor = -6579301;
        Integer ownStatus2 = item.isGain();
        if (ownStatus2 != null && 1 == ownStatus2.intValue()) {
            Integer useStatus = item.getStatus();
            if (useStatus != null && useStatus.intValue() == 1) {
                // Owned and in use: the text becomes a localized string drawn in a different
                // color.
                statusText = getAppContext().getString(R.string.vehicle_01);
                textColor = -12806401;
            } else {
                // Owned but not in use: zero hides the status and shows the action button. For
                // example, isGain 1 with status 2 lands here.
                textColor = 0;
            }
        }
        // A zero color means the action button is shown instead of the status text.
        boolean showStatus = textColor != 0;
        holder.views.setVisible(R.id.my_vehicle_item_tv2, showStatus);
        holder.views.setVisible(R.id.my_vehicle_item_tv3, !showStatus);
        if (showStatus) {
            TextView tvStatus = holder.findTextView(R.id.my_vehicle_item_tv2);
            tvStatus.setText(statusText);
            tvStatus.setTextColor(textColor);
        }
    }

    @Override
    public void collectChildIds(int position, List ids) {
        // Only the action button id is collected, and it is the one id that onChildClick acts on.
        ids.add(Integer.valueOf(R.id.my_vehicle_item_tv3));
    }

    @Override
    public void onChildClick(View view, int childViewId, MyVehicle o, int position) {
        MyVehicle item = (MyVehicle) o;
        if (childViewId == R.id.my_vehicle_item_tv3) {
            // The listener may be null, and then the click is ignored.
            OnVehicleActionListener onVehicleActionListener = (OnVehicleActionListener) ((BaseAdapter2) this).listener;
            if (onVehicleActionListener != null) {
                onVehicleActionListener.onVehicleAction(item, position);
            }
        }
    }

    @Override
    public int getLayoutResource(int fixViewType) {
        return R.layout.vehicle_layout_my_vehicle_item;
    }
}
