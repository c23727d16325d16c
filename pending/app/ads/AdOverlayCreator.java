/*
 * Creates an ad overlay for an activity through three strategies that override the
 * ClientCreationTask base: a local one, a remote binder call, and a call through a ClientFactory.
 * The local strategy has no overlay to build. The remote strategy wraps the activity, sends it to
 * the creator's remote object and turns the returned binder into an overlay interface. Every
 * strategy works from the activity and creator fixed at construction.
 */
package app.ads;

import binder.ParcelHelper;
import android.app.Activity;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.RemoteCreator;
import app.dynamic.RemoteObjectWrapper;

import java.util.Objects;

public final class AdOverlayCreator extends ClientCreationTask
{
    public final Activity activity;
    public final ClientCreator overlayCreator;
    @Override
    public final Object createLocal()
    {
        // The local strategy records "ad_overlay" as unavailable for this activity and returns
        // null.
        ClientCreator.recordUnavailable(this.activity,"ad_overlay");
        return null;
    }
    @Override
    public final Object createRemote()
    {
        RemoteCreator creator=overlayCreator.remoteCreator;
        Activity g=activity;
        Objects.requireNonNull(creator);
        try
        {
            RemoteObjectWrapper wrapper=new RemoteObjectWrapper<>(g);
            // getRemote can throw RemoteCreatorException. That exception is caught below and
            // logged, so creation returns null and the failure does not propagate.
            BaseBinderProxy call=(OverlayCreatorProxy)creator.getRemote(g);
            Parcel parcel=call.obtainData();
            ParcelHelper.writeBinder(parcel,wrapper);
            // Transaction code 1 carries the wrapped activity, and its reply holds either a binder
            // or null.
            parcel=call.transactAndRead(1,parcel);
            IBinder iBinder=parcel.readStrongBinder();
            // The binder is read before the reply parcel is recycled, because a recycled parcel
            // must not be read again.
            parcel.recycle();
            if(iBinder!=null)
            {
                final String v="com.google.android.gms.ads.internal.overlay.client.IAdOverlay";
                // If the binder lives in this process, queryLocalInterface returns the object
                // itself and it is used directly. Otherwise a proxy is built around the remote
                // binder.
                IInterface iInterf=iBinder.queryLocalInterface(v);
                boolean l=iInterf instanceof AdOverlay;
                if(l)
                    return iInterf;
                else
                    return new AdOverlayProxy(iBinder);
            }
        }
        catch(RemoteException r)
        {
            com.google.gson.AdsLogger.warn("Could not create remote AdOverlay.",r);
        }
        catch(RemoteCreator.RemoteCreatorException creationError)
        {
            com.google.gson.AdsLogger.warn("Could not create remote AdOverlay.",creationError);
        }
        // Reached when the reply held a null binder or when either exception was caught.
        return null;
    }
    @Override
    public final Object createViaService(ClientFactory exc)
    {
        Activity act = this.activity;
        RemoteObjectWrapper new_v = new RemoteObjectWrapper<>(act);
        // The service strategy passes a freshly wrapped activity to the factory and returns the
        // factory's result unchanged.
        return exc.createAdOverlay(new_v);
    }
    public AdOverlayCreator(ClientCreator overlayCreator,Activity activity)
    {
        super();
                this.overlayCreator = overlayCreator;
        this.activity = activity;
    }
}
