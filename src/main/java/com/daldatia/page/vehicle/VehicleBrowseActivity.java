/*
 * Full-screen pager that lets the user page through a vehicle list passed in the launching Intent.
 * The list, the start index and an image URL come from the extras "list", "index" and
 * "charmLevelImg". The first two are read through lazies because the activity has no Intent yet
 * while its constructor runs. onCreate gives the list to VehicleBrowseAdapter, registers itself as
 * the adapter's listener and a PageChangeCallback on the pager, then jumps to the start index. A
 * status tap returns a position to the caller as the result, and the detail action simply closes
 * the screen.
 */
package com.daldatia.page.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.daldatia.base.MvpActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.vehicle.MyVehicle;
import app.vehicle.VehicleBrowseAdapter;

public final class VehicleBrowseActivity extends MvpActivity<VehicleBrowseViewModel> implements VehicleBrowseInterface.BrowseView, VehicleBrowseAdapter.ActionListener {

    /**
     * Filtered vehicle list; its loader runs once, at the first getValue in onCreate.
     */
    public final Lazy items$delegate;
    public final Lazy initialIndex$delegate;

    public VehicleBrowseActivity() {
        // Keeps only the MyVehicle entries of the "list" extra, or an empty list when it is missing.
        final class ItemsLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Serializable i = VehicleBrowseActivity.this.getIntent().getSerializableExtra("list");
                List<?> it;
                // Any extra that is not a List falls back to the empty list instead of failing a
                // cast. A list such as [vehicle, "x", null] yields just [vehicle].
                if (i instanceof List) {
                    it = (List<?>) i;
                } else {
                    it = null;
                }
                Object result;
                if (it != null) {
                    List<Object> list = new ArrayList<>();
                    result = list;
                    for (Object obj : it) {
                        if (obj instanceof MyVehicle) {
                            list.add(obj);
                        }
                    }
                } else {
                    result = EmptyList.INSTANCE;
                }
                return result;
            }

            public ItemsLoader() {
                super(0);
            }
        }
        this.items$delegate = LazyKt.lazy(new ItemsLoader());
        final class InitialIndexLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // A missing extra starts the pager on page 0.
                return VehicleBrowseActivity.this.getIntent().getIntExtra("index", 0);
            }

            public InitialIndexLoader() {
                super(0);
            }
        }
        this.initialIndex$delegate = LazyKt.lazy(new InitialIndexLoader());
    }

    @Override
    public void onItemClick(View itemView, MyVehicle obj, int i) {
        MyVehicle t = obj;
        // Item clicks are only null-checked and trigger no action.
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(t, "t");
    }

    @Override
    public void onStatusClick(int i) {
        Intent putExtra = new Intent().putExtra("position", i);
        // -1 is Activity.RESULT_OK; the caller reads the index i given by the adapter from the
        // "position" extra.
        setResult(-1, putExtra);
        finish();
    }

    @Override
    public void onDetailClick() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.lorvevo.app.kge.R.layout.layout_view_pager_2);
        ViewPager2 view_pager2 = (ViewPager2) findViewById(com.lorvevo.app.kge.R.id.view_pager_2);
        VehicleBrowseAdapter vehicleBrowseAdapter = new VehicleBrowseAdapter(this, (List) this.items$delegate.getValue());
        vehicleBrowseAdapter.listener = this;
        String stringExtra = getIntent().getStringExtra("charmLevelImg");
        // A missing image extra becomes an empty string, so setImageUrl never receives null.
        if (stringExtra == null) {
            stringExtra = "";
        }
        vehicleBrowseAdapter.setImageUrl(stringExtra);
        view_pager2.setAdapter(vehicleBrowseAdapter);
        // Registered before setCurrentItem, so a jump away from the current page is also reported
        // through onPageSelected.
        view_pager2.registerOnPageChangeCallback(new PageChangeCallback(view_pager2));
        view_pager2.setCurrentItem(((Number) this.initialIndex$delegate.getValue()).intValue(), false);
    }
}
