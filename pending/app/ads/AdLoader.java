/*
 * Loader contract: callers check readiness, then start a load whose outcome arrives through the
 * callback.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzys;

import com.daldatia.page.selrovex.chorus.content.ChorusResponseMapper;

public interface AdLoader<AdT> {

    boolean isReady();

    boolean loadAd(zzys adRequest, String adUnitId, ChorusResponseMapper chorusResponseMapper, AdLoadCallback<? super AdT> callback);
}
