package com.daldatia.third;

import com.facebook.internal.DialogFeature;
import com.facebook.internal.DialogPresenter;
import com.facebook.share.internal.ShareDialogFeature;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Tells whether a link share dialog can be shown natively.
 */
public final class FacebookShareLinkCheck extends Lambda implements Function0 {
    /**
     * One shared instance is enough because the check keeps no state.
     */
    public static final FacebookShareLinkCheck INSTANCE = new FacebookShareLinkCheck();

    public FacebookShareLinkCheck() {
        super(0);
    }

    @Override
    public Object invoke() {
        // The share dialog's feature for link content (ShareLinkContent).
        DialogFeature feature = ShareDialogFeature.SHARE_DIALOG;
        return feature != null && DialogPresenter.canPresentNativeDialogWithFeature(feature);
    }
}
