package app.ads;

import android.os.IInterface;

import java.util.List;

/** A native ad's attribution (the ads SDK's binder interface). */
public interface AttributionInfo extends IInterface {
    List<NativeAdImageInterface> getImages();

    String getText();
}
