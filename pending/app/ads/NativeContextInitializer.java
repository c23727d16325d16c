/*
 * When constructed, unwraps the Context held by the remote native ad handle. If a Context is
 * obtained, it builds an AdMediaView on it and hands it back to the handle wrapped in an
 * ObjectWrapper. A failure at either step is logged and not thrown.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import formats.AdMediaView;
import formats.MediaViewBinder;

public final class NativeContextInitializer implements MediaViewBinder
{
   public final NativeAdRemoteHandle nativeAd;

   public NativeContextInitializer(NativeAdRemoteHandle nativeAd)
   {
      this.nativeAd = nativeAd;
      Context context;

      try
      {
         context = (Context)ObjectWrapper.unwrap(nativeAd.getWrappedContext());
      }
      catch(RemoteException | NullPointerException e)
      {
         com.google.gson.AdsLogger.error("", e);
         context = null;
      }

      if(context != null)
      {
         AdMediaView wrapper = new AdMediaView(context);

         try
         {
            this.nativeAd.setWrappedMediaView(new ObjectWrapper<>(wrapper));
         }
         catch(RemoteException e)
         {
            com.google.gson.AdsLogger.error("", e);
         }
      }
   }
}
