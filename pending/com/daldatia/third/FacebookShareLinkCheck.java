package com.daldatia.third;

import com.facebook.share.model.ShareLinkContent;

import dialog.NativeDialogs;
import dialog.ShareFeature;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import sharewidget.ShareDialogSupport;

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
        ShareFeature feature = ShareDialogSupport.getFeature(ShareLinkContent.class);
        return feature != null && NativeDialogs.canPresent(feature);
    }
}
