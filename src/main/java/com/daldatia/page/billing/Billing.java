/*
 * Holds one shared BillingV5 and forwards each lifecycle event it observes to it, next to static
 * helpers for shop URLs and balances. Balance updates go from applyBalance, or straight from a
 * UserAccountInfo, into applyValidateResult. That method stores both counts per user in
 * NoticeManager and, if asked to notify, publishes them to the session live data and through
 * BalanceWatcher.
 */
package com.daldatia.page.billing;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.lorvevo.app.kge.context.HeroApplication;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.HeroCommonManager;
import app.audio3.NotifyMediator;

import app.chorus.UserAccountInfo;

import balance.BalanceWatcher;

import app.notice.NoticeManager;

import kotlin.text.StringsKt;

import kotlin.Triple;

/**
 * Wrapper for {@link BillingV5}.
 */
public final class Billing implements LifecycleEventObserver {
    public static final Billing INSTANCE = new Billing();
    public final BillingV5 billingV5 = new BillingV5();

    private Billing() {}

    /**
     * True when the URL contains either shop path, matched case-sensitively because the ignoreCase
     * flag is false; null or empty gives false.
     */
    public static boolean isShopUrl(String url) {
        return url != null && !url.isEmpty()
                && (StringsKt.contains(url, "/view/android_shop", false)
                || StringsKt.contains(url, "/vip/index.html", false));
    }

    public static void applyValidateResult(UserAccountInfo validate, String sourceUserId, boolean shouldNotify) {
        Intrinsics.checkNotNullParameter(validate, "validate");
        NoticeManager nm = NoticeManager.getInstance();
        // Counts are saved before the notify check, so they are stored even when shouldNotify is
        // false.
        nm.saveSecondaryCount(sourceUserId, validate.mPentaclesCount);
        nm.savePrimaryCount(sourceUserId, validate.mJewelCount);
        if (!shouldNotify) return;
        NotifyMediator mediator = HeroCommonManager.sessionCache;
        if (mediator != null) {
            // The posted triple is (user id, jewel count, pentacle count); postValue lets this run
            // off the main thread.
            Triple<String, Long, Long> balance =
                    new Triple<>(sourceUserId, validate.mJewelCount, validate.mPentaclesCount);
            MutableLiveData liveData = (MutableLiveData) mediator.liveData;
            if (liveData != null) {
                liveData.postValue(balance);
            }
        }
        // The broadcast is sent even when there is no session mediator or live data.
        BalanceWatcher.send(HeroApplication.instance, 108, 0, sourceUserId, validate);
    }

    public static void applyBalance(String uid, Long jewelCount, Long pentacleCount, boolean shouldNotify) {
        // All three values must be non-null; if any is missing, the call is skipped and nothing is
        // stored or sent.
        if (null != uid && null != jewelCount && null != pentacleCount) {
            UserAccountInfo r = new UserAccountInfo();
            r.mJewelCount = jewelCount;
            r.mPentaclesCount = pentacleCount;
            applyValidateResult(r, uid, shouldNotify);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner p0, @NonNull Lifecycle.Event p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");
        billingV5.onStateChanged(p0, p1);
    }
}
