/*
 * Base fragment that takes advertising results from its presenter, keeps the latest in a LiveData
 * and, on the discover page only, turns each change into banner setup or teardown. showAdvertising
 * timestamps each result, forces up to two reloads when results come from cache or the error
 * fallback, and publishes only results that differ from the current value. openUrl sends a TV
 * QR-code link to an in-app browser and any other link to a lazily made WebPageController.
 */
package com.daldatia.page.common;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.audio3.Logger2;
import app.audio3.Utils;

import banner.BannerListener;

import app.chorus.AdsInfo;

import app.util.GamePrefs;

import app.webview.WebPageController;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.page.discover.DiscoverFragment;
import com.daldatia.widget.bannerx.BannerX;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class AdvertisingBase<P extends CommonInterface.Presenter<?, ?>> extends BaseMvpFragment<P>
        implements CommonInterface.View2, BannerListener {
    /**
     * Thirty seconds in nanoseconds, so it compares directly with System.nanoTime differences.
     */
    public static final long REFRESH_INTERVAL_NANOS = TimeUnit.SECONDS.toNanos(30L);
    @Nullable
    public WebPageController urlHandler;
    public LiveData<AdsInfo> advertisingLiveData = null;
    /**
     * System.nanoTime of the last non-null result; zero until the first one arrives.
     */
    public long lastLoadTime;
    public int retryCount;

    @Override
    public final void showAdvertising(@Nullable AdsInfo ads) {
        if (null == ads) {
            return;
        }
        // Set before the error checks, so even an error fallback restarts the refresh window.
        lastLoadTime = System.nanoTime();
        boolean isErrorReturn = Objects.equals(ads.getMessage(), "onErrorResumeNext");
        boolean isCache = ads.isFromCache();
        if (isErrorReturn || isCache) {
            if (Logger2.isLoggingEnabled())
                Logger2.logInfo(TAG, "onAdvertisingList errorReturn: " + isErrorReturn + ", cache: " + isCache);
            // Post-increment: reloads run while the count is 0 or 1, so at most two forced reloads
            // happen before a fresh result resets it; a third cached or error result only raises
            // the count.
            if (this.retryCount++ < 2) {
                if (Logger2.isLoggingEnabled())
                    Logger2.logInfo(TAG, "onAdvertisingList retry: " + this.retryCount);
                ((CommonInterface.Presenter) getPresenter2()).loadAdvertising(true);
            }
            // An error fallback is never published, while a cached result falls through and may
            // still be shown.
            if (isErrorReturn) return;
        }
        if (!isCache) retryCount = 0;
        LiveData<AdsInfo> advertisingLiveData = getAdvertisingLiveData();
        // compareTo returning 0 counts as equal, so an identical result does not notify observers
        // again.
        if (null == advertisingLiveData.getValue()
                || (advertisingLiveData.getValue()).compareTo(ads) != 0) {
            ((MutableLiveData<AdsInfo>) advertisingLiveData).postValue(ads);

            if (Logger2.isLoggingEnabled())
                Logger2.logDebug(TAG, "onAdvertisingList: postValue");
        }
    }

    public LiveData<AdsInfo> getAdvertisingLiveData() {
        if (null == advertisingLiveData) {
            advertisingLiveData = new MutableLiveData<>();
        }
        return advertisingLiveData;
    }

    @Override
    public int getPageType() {
        return 0;
    }

    public boolean isDiscoverPage() {
        return this instanceof DiscoverFragment;
    }

    public final void openUrl(@Nullable String url, String source) {
        if (null == url || url.isEmpty()) {
            return;
        }
        // Any URL containing the marker opens the TV site from preferences in
        // WebViewOfBrowseActivity, or the built-in default when that preference is empty.
        if (url.contains("http://go_tv_qrcode")) {
            String url2 = GamePrefs.getString2("kuro_tv_tvwebsiteurl", null);
            boolean isEmptyString = Utils.isEmptyString(url2);
            String targetUrl = url2;
            if (isEmptyString)
                targetUrl = "http://www.tv-portal.example/tv/index.html";
            Intent intent = new Intent(getContext(), WebViewOfBrowseActivity.class);
            intent.putExtra("key_url", targetUrl);
            intent.putExtra("key_ui_type", 19);
            startActivity(intent);
        } else {
            // Created on first use with the current activity and reused for later links.
            if (null == this.urlHandler) {
                urlHandler = new WebPageController(getActivity());
            }
            this.urlHandler.handleOrders(url, source);
        }
    }

    public final boolean isRefreshExpired() {
        long elapse = System.nanoTime() - lastLoadTime;
        // A zero lastLoadTime means nothing has loaded yet, so refresh is never reported as
        // expired before the first result.
        return 0 != lastLoadTime && REFRESH_INTERVAL_NANOS <= elapse;
    }

    public void updateBanner(@Nullable AdsInfo ads) {
        BannerX bx = (BannerX) findViewById2(R.id.banner_x);
        if (null != ads && ads.shouldShowAds()) {
            setupBanner(bx, ads);
        } else if (null != bx) {
            // 8 is View.GONE; the listener and lifecycle observer are also removed so the hidden
            // banner gets no more callbacks.
            bx.setVisibility(8);
            bx.setListener(null);
            getLifecycle().removeObserver(bx);
        } else {
            Logger2.logWarning(TAG, "destroyBanner: banner == null");
        }
    }

    @Override
    public void onPresenterReady(@NonNull P presenter) {
        // Only the discover page wires the live data to the banner; other subclasses receive
        // results but show no banner here.
        if (!isDiscoverPage()) {
            return;
        }
        getAdvertisingLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                AdsInfo ads = (AdsInfo) o;
                AdvertisingBase.this.updateBanner(ads);
            }
        });
    }

    public final void setupBanner(@Nullable BannerX banner, @NonNull AdsInfo ads) {
        if (null == banner) {
            Logger2.logWarning(TAG, "setupBanner: banner == null");
            return;
        }
        Logger2.logInfo(TAG, "setupBanner: ");
        // updateBanner removes this observer again when ads should no longer be shown.
        getLifecycle().addObserver(banner);
        banner.setBanners(ads.mAdsInfoList);
        banner.setListener(this);
        // Autoplay starts only when the fragment is currently visible to the user.
        if (getUserVisibleHint()) {
            banner.startAutoPlay();
        }
    }
}
