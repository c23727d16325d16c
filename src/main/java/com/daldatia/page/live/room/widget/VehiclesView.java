/*
 * Shows up to six vehicle play views for room users, taking views from the pool and parking users
 * in the cache once six are shown. addUserVehicle looks up the vehicle config for the user's
 * vehicle id and drops the user when none exists, and topHeight is applied to a view only when
 * createItem builds it.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;
import app.live.room.RoomUser3;
import app.audio3.HeroCommonManager;
import app.vehicle.VehicleConfig;
import app.download3.ImageHelperHolder;

public final class VehiclesView extends PooledViewGroup implements ImageHelperHolder {

    /**
     * Height passed to each play view in createItem; changing it does not alter views this class
     * has already built.
     */
    public  int topHeight;

    public VehiclesView( Context context, AttributeSet attrs ) { super( context, attrs, 0 ); }

    public final int getTopHeight() {
        return topHeight;
    }

    @Override
    public int getThreshold() {
        return 6;
    }

    @Override
    public Object createItem() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue( context, "context" );

        VehiclePlayView item = new VehiclePlayView( context );
        item.setHeightParams( topHeight );

        return item;
    }

    public final void addUserVehicle( RoomUser3 user ) {
        Intrinsics.checkNotNullParameter( user, "user" );

        Integer userLevel = user.getUseVehicleId();
        VehicleConfig config = HeroCommonManager.INSTANCE.getVehicle( userLevel );

        if (config == null) {
            return;
        }

        synchronized (this) {
            // The id is checked again under the lock; a null here returns without caching the
            // user.
            if (user.getUseVehicleId() == null) {
                return;
            }

            if (getChildCount() < getThreshold()) {
                VehiclePlayView pv = (VehiclePlayView) getPool().acquire();
                pv.setUser( user );
                pv.setVehicle( config );

                // This view serves as the image helper of each play view through
                // ImageHelperHolder.
                pv.setImageHelper( this );
                addView( pv );
            } else {
                // With six children shown, the user waits in the cache.
                getCache().offer( user );
            }
        }
    }

    public final void setTopHeight( int topHeight ) {
        this.topHeight = topHeight;
    }
}
