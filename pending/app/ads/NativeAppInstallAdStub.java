/*
 * Server side of a binder interface for an app-install ad. The constructor registers the interface
 * descriptor. dispatchTransaction maps each code from 2 to 19 to one read or action on the
 * AppInstallAdImpl subclass's controller, assets or label, and writes the status header and then
 * any result to the reply. Because of the casts, every concrete subclass must be an
 * AppInstallAdImpl.
 */
package app.ads;

import binder.ParcelHelper;
import android.os.Bundle;
import android.os.Parcel;

import java.util.List;

import wrapper.ValueWrapper;
import wrapper.WrappedValue;

public abstract class NativeAppInstallAdStub extends BaseBinderStub implements AppInstallAd {
    public NativeAppInstallAdStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
    }

    // Answers transaction codes with data from the AppInstallAdImpl subclass.
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Every handled code writes writeNoException before any payload, so the caller reads the
        // status header first. Codes 12, 14 and 16 write nothing after it.
        Parcel out = reply;
        switch (code) {
            case 2:
                AdController controller = ((AppInstallAdImpl) this).controller;
                // Code 2 returns the controller itself, wrapped in a ValueWrapper so it can be
                // sent as an interface object rather than as a value.
                ValueWrapper wrapped = new ValueWrapper<>(controller);
                out.writeNoException();
                ParcelHelper.writeInterface(out, wrapped);
                return true;
            case 3:
                String primaryText = ((AppInstallAdImpl) this).assets.getPrimaryText();
                out.writeNoException();
                out.writeString(primaryText);
                return true;
            case 4:
                List items = ((AppInstallAdImpl) this).assets.getItems();
                out.writeNoException();
                out.writeList(items);
                return true;
            case 5:
                String secondaryText = ((AppInstallAdImpl) this).assets.getSecondaryText();
                out.writeNoException();
                out.writeString(secondaryText);
                return true;
            case 6:
                NativeAdAssets assets = ((AppInstallAdImpl) this).assets;
                IconImage icon;
                // Codes 6, 8, 9 and 10 read under the assets object's monitor. The reply is
                // written only after the lock is released, so parcel writes never hold it.
                synchronized (assets) {
                    icon = assets.icon;
                }
                out.writeNoException();
                ParcelHelper.writeInterface(out, icon);
                return true;
            case 7:
                String actionText = ((AppInstallAdImpl) this).assets.getActionText();
                out.writeNoException();
                out.writeString(actionText);
                return true;
            case 8:
                NativeAdAssets assets2 = ((AppInstallAdImpl) this).assets;
                double rating;
                synchronized (assets2) {
                    rating = assets2.rating;
                }
                out.writeNoException();
                out.writeDouble(rating);
                return true;
            case 9:
                NativeAdAssets assets3 = ((AppInstallAdImpl) this).assets;
                String store;
                synchronized (assets3) {
                    // Store and price come from the same named string-asset lookup and differ only
                    // in the key.
                    store = assets3.getStringAsset("store");
                }
                out.writeNoException();
                out.writeString(store);
                return true;
            case 10:
                NativeAdAssets assets4 = ((AppInstallAdImpl) this).assets;
                String price;
                synchronized (assets4) {
                    price = assets4.getStringAsset("price");
                }
                out.writeNoException();
                out.writeString(price);
                return true;
            case 11:
                Bundle extras = ((AppInstallAdImpl) this).assets.getExtras();
                out.writeNoException();
                // Extras go out as a Parcelable Bundle through ParcelHelper rather than as a plain
                // value.
                ParcelHelper.writeParcelable(out, extras);
                return true;
            case 12:
                ((AppInstallAdImpl) this).controller.release();
                out.writeNoException();
                return true;
            case 13:
                ControllerBinder binder = ((AppInstallAdImpl) this).assets.getControllerBinder();
                out.writeNoException();
                ParcelHelper.writeInterface(out, binder);
                return true;
            case 14:
                ((AppInstallAdImpl) this).controller.applyBundle(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                out.writeNoException();
                return true;
            case 15:
                boolean handled = ((AppInstallAdImpl) this).controller.checkBundle(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                out.writeNoException();
                // A boolean travels as an int: a handled Bundle replies 1 and an unhandled one
                // replies 0.
                out.writeInt(handled ? 1 : 0);
                return true;
            case 16:
                ((AppInstallAdImpl) this).controller.forwardBundle(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                out.writeNoException();
                return true;
            case 17:
                ImageSource iconSource = ((AppInstallAdImpl) this).assets.getIconSource();
                out.writeNoException();
                ParcelHelper.writeInterface(out, iconSource);
                return true;
            case 18:
                WrappedValue view = ((AppInstallAdImpl) this).assets.getWrappedView();
                out.writeNoException();
                ParcelHelper.writeInterface(out, view);
                return true;
            case 19:
                // Code 19 reads the subclass's label field directly rather than asking the assets.
                String label = ((AppInstallAdImpl) this).label;
                out.writeNoException();
                out.writeString(label);
                return true;
            default:
                // Unknown codes write nothing and return false, which marks the transaction as not
                // handled here.
                return false;
        }
    }
}
