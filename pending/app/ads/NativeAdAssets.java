/*
 * Builds a native ad's assets from a NativeAdDelegate when the object is constructed. The images,
 * media items, main image and measurement source are each read in their own try block, so a
 * RemoteException in one step is logged and the later steps still run. Images and media items
 * arrive as lists of IBinder objects and are turned into local wrappers; any element that is not a
 * binder is skipped.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import formats.AdImage;
import formats.NativeAdBase;
import video.PlaybackController;
import wrappers.MediaItemWrapper;

public final class NativeAdAssets extends NativeAdBase
{
   public final NativeAdDelegate delegate;
   public final List<AdImage> images = new ArrayList<>();
   public final NativeAdImageWrapper mainImage;
   public final PlaybackController mediaContent = new PlaybackController();
   public final List<Object> mediaViews = new ArrayList<>();

   public NativeAdAssets(NativeAdDelegate delegate)
   {
      this.delegate = delegate;
      NativeAdImageWrapper mainImage = null;

      // If a RemoteException ends this loop partway, the images already added stay in the list.
      try
      {
         List imageList = delegate.getImages();
         if(imageList != null)
         {
            Iterator imageIterator = imageList.iterator();

            while(imageIterator.hasNext())
            {
               Object item = imageIterator.next();
               NativeAdImageInterface image;
               if(item instanceof IBinder)
               {
                  IBinder binder = (IBinder)item;
                  if(binder != null)
                  {
                     // queryLocalInterface returns the object itself when the binder lives in this
                     // process; otherwise a proxy that calls across the binder is built.
                     IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                     if(localInterface instanceof NativeAdImageInterface)
                     {
                        image = (NativeAdImageInterface)localInterface;
                     }
                     else
                     {
                        image = new NativeAdImageProxy(binder);
                     }
                  }
                  else
                  {
                     image = null;
                  }
               }
               else
               {
                  image = null;
               }

               if(image != null)
               {
                  this.images.add(new NativeAdImageWrapper(image));
               }
            }
         }
      }
      catch(RemoteException e)
      {
         com.google.gson.AdsLogger.error("", e);
      }

      try
      {
         List mediaList = this.delegate.getMediaItems();
         if(mediaList != null)
         {
            Iterator mediaIterator = mediaList.iterator();

            while(mediaIterator.hasNext())
            {
               Object item = mediaIterator.next();
               Logger2 mediaItem = null;
               if(item instanceof IBinder)
               {
                  // Elements that are not binders, and binders that asInterface maps to null, are
                  // left out of mediaViews.
                  mediaItem = NativeAdMediaStub.asInterface((IBinder)item);
               }

               if(mediaItem != null)
               {
                  this.mediaViews.add(new MediaItemWrapper(mediaItem));
               }
            }
         }
      }
      catch(RemoteException e)
      {
         com.google.gson.AdsLogger.error("", e);
      }

      try
      {
         NativeAdImageInterface image = this.delegate.getMainImage();
         if(image != null)
         {
            mainImage = new NativeAdImageWrapper(image);
         }
      }
      catch(RemoteException e)
      {
         com.google.gson.AdsLogger.error("", e);
      }

      // The final field is set once here, outside the try block; it stays null when the delegate
      // returns no main image or the call throws.
      this.mainImage = mainImage;

      // getMeasurementSource is called twice here, and each call is a separate remote call.
      try
      {
         if(this.delegate.getMeasurementSource() != null)
         {
            new AppMeasurementContext(this.delegate.getMeasurementSource());
         }
      }
      catch(RemoteException e)
      {
         com.google.gson.AdsLogger.error("", e);
      }

   }
}
