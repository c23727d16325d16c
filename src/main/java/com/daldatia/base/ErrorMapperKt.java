/*
 * Turns any Throwable into an ApiException with a numeric code, and drives a view's loading or
 * title callback with a fixed progress tag. An ApiException passes through unchanged; a Retrofit
 * HttpException keeps its HTTP status code; selected network and AWS client exceptions get fixed
 * codes; everything else gets 4005. Whenever a throwable's message is null or empty, the exception
 * class name is used as the message, except in the fallback case, which uses the localized message
 * as it is.
 */
package com.daldatia.base;

import com.amazonaws.AmazonClientException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import retrofit2.HttpException;

public final class ErrorMapperKt {
    public static final String messageOrDefault(Throwable throwable, String defaultMsg) {
        String message = throwable.getMessage();
        // Both null and "" fall back to the default, so the result is non-null whenever the
        // default is non-null.
        return message != null && message.length() != 0 ? message : defaultMsg;
    }

    public static final ApiException toAppException(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        } else if (throwable instanceof HttpException) {
            // Uses the HTTP status code as the app error code, so for example a 404 reply becomes
            // ApiException(404, ...).
            return new ApiException(((HttpException) throwable).code(), messageOrDefault(throwable, "HttpException"));
        } else if (throwable instanceof ConnectException) {
            return new ApiException(4003, messageOrDefault(throwable, "ConnectException"));
        } else if (throwable instanceof SocketException) {
            return new ApiException(4008, messageOrDefault(throwable, "SocketException"));
        } else if (throwable instanceof SocketTimeoutException) {
            return new ApiException(4001, messageOrDefault(throwable, "SocketTimeoutException"));
        } else if (throwable instanceof UnknownHostException) {
            return new ApiException(4002, messageOrDefault(throwable, "UnknownHostException"));
        } else if (throwable instanceof AmazonClientException) {
            return new ApiException(4004, messageOrDefault(throwable, "AmazonClientException"));
        } else {
            // This fallback does not use messageOrDefault, so the message here may be null.
            return new ApiException(4005, throwable.getLocalizedMessage());
        }
    }

    /**
     * When isStart is true it calls showLoading, otherwise showTitle, in both cases with
     * "common_progress_tag". The name and signature passed to each FunctionReference constructor
     * are reflective metadata only; invoke is what decides which view method runs.
     */
    public static final void notifyProgress(MvpInterface.MvpView view, boolean isStart) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Bound reference to MvpView.onStart
        final class StartReference extends FunctionReference implements Function1 {
            @Override
            public Object invoke(Object o) {
                String tag = (String) o;
                Intrinsics.checkNotNullParameter(tag, "p0");
                ((MvpInterface.MvpView) receiver).showLoading(tag);
                return Unit.INSTANCE;
            }

            public StartReference(Object target) {
                super(1, target, MvpInterface.MvpView.class, "onStart", "onStart(Ljava/lang/String;)V", 0);
            }
        }
        // Bound reference to MvpView.onComplete
        final class CompleteReference extends FunctionReference implements Function1 {
            @Override
            public Object invoke(Object o) {
                String tag = (String) o;
                Intrinsics.checkNotNullParameter(tag, "p0");
                ((MvpInterface.MvpView) receiver).showTitle(tag);
                return Unit.INSTANCE;
            }

            public CompleteReference(Object target) {
                super(1, target, MvpInterface.MvpView.class, "onComplete", "onComplete(Ljava/lang/String;)V", 0);
            }
        }
        (isStart ? new StartReference(view) : new CompleteReference(view)).invoke("common_progress_tag");
    }
}
