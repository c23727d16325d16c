package app.ads;

import android.os.IInterface;

/** A native custom-template ad (the ads SDK's binder interface). */
public interface CustomTemplateAd extends IInterface {
}
