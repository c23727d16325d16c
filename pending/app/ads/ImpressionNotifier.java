/*
 * When an impression occurs, sends an "onSdkImpression" event with an empty parameter map to the
 * ad's web view. This happens only if an ad object exists and the AdFlags report enabled. The
 * primary web view is preferred, and the secondary is used as a fallback.
 */
package app.ads;

import app.collection.ParamMap;

public final class ImpressionNotifier implements ImpressionListener
{
    public final AdViewState interstitialState;
    public final AdFlags adConfig;
    @Override
    public final void onAdImpression()
    {
        // Without an ad object, the method returns before the web views or flags are read.
        if(interstitialState .getAdObject()==null)
        {
            return;
        }
        AdWebView v=interstitialState.getPrimaryWebView();
        AdWebView v_=interstitialState.getSecondaryWebView();
        // If the primary view is null, the secondary is used. If both are null, v stays null and
        // no event is sent.
        if(v==null)
        {
            if(v_!=null)
            {
                v=v_;
            }
            else
            {
                v=null;
            }
        }
        AdFlags ad = adConfig;
        boolean valid=(boolean) ad.isEnabled();
        if(valid)
        {
            if(v!=null)
            {
                ParamMap params=new ParamMap();
                String sdkI="onSdkImpression";
                v.dispatchEvent(sdkI,params);
            }
        }

    }
    public ImpressionNotifier(AdViewState interstitialState,AdFlags adFlags)
    {
        this.interstitialState=interstitialState;
        this.adConfig=adFlags;
    }
}
