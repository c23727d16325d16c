package app.glide2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import c6.a_2;
import c6.e_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.h_2;

import j5.f_2;
import j5.g_2;
import j5.l_2;

import m5.k_2;

import t5.n_2;

public class GlideRequest<TranscodeType> extends RequestBuilder {
    public GlideRequest(Glide glide, RequestManager requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override
    public a_2 A(boolean enabled) {
        return (GlideRequest) super.A(enabled);
    }

    @Override
    public a_2 B(l_2 transformation) {
        return (GlideRequest) C(transformation, true);
    }

    @Override
    public a_2 F(boolean flag) {
        return (GlideRequest) super.F(flag);
    }

    @Override
    public RequestBuilder H(e_2 listener) {
        super.H(listener);
        return this;
    }

    @Override
    public RequestBuilder I_2(a_2 requestOptions) {
        return (GlideRequest) super.I_2(requestOptions);
    }

    @Override
    public RequestBuilder P(Object o) {
        H0 = o;
        L0 = true;
        return this;
    }

    @Override
    public RequestBuilder Q(String string) {
        H0 = string;
        L0 = true;
        return this;
    }

    public GlideRequest<TranscodeType> listener(e_2<TranscodeType> listener) {
        super.H(listener);
        GlideRequest<TranscodeType> request = (GlideRequest) this;
        return this;
    }

    public GlideRequest<TranscodeType> apply(a_2<?> requestOptions) {
        return (GlideRequest) super.I_2(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest) super.clone();
    }

    public GlideRequest<TranscodeType> diskCacheStrategy(k_2 strategy) {
        return (GlideRequest) super.g(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> i(int res) {
        return (GlideRequest) super.i(res);
    }

    @Override
    public GlideRequest<TranscodeType> l(Drawable drawable) {
        return (GlideRequest) super.l(drawable);
    }

    public GlideRequest<TranscodeType> loadString(String string) {
        H0 = string;
        L0 = true;
        return this;
    }

    public GlideRequest<TranscodeType> noAnimation() {
        return (GlideRequest) super.p();
    }

    @Override
    public a_2 a(a_2 requestOptions) {
        return (GlideRequest) super.I_2(requestOptions);
    }

    public GlideRequest<TranscodeType> noTransition() {
        return (GlideRequest) super.q();
    }

    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest) super.r();
    }

    @Override
    public GlideRequest<TranscodeType> t(int width, int height) {
        return (GlideRequest) super.t(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> u(int size) {
        return (GlideRequest) super.u(size);
    }

    @Override
    public a_2 e_5() {
        return clone();
    }

    @Override
    public GlideRequest<TranscodeType> v(Drawable errorDrawable) {
        return (GlideRequest) super.v(errorDrawable);
    }

    @Override
    public a_2 f(Class resourceClass) {
        return (GlideRequest) super.f(resourceClass);
    }

    public GlideRequest<TranscodeType> transitionEnabled(boolean enabled) {
        return (GlideRequest) super.A(enabled);
    }

    @Override
    public a_2 g(k_2 diskCacheStrategy) {
        return (GlideRequest) super.g(diskCacheStrategy);
    }

    public GlideRequest<TranscodeType> transitionOptions(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        G0 = transitionOptions;
        K0 = false;
        return this;
    }

    @Override
    public a_2 h(n_2 transformation) {
        return (GlideRequest) super.h(transformation);
    }

    @Override
    public a_2 p() {
        return (GlideRequest) super.p();
    }

    @Override
    public a_2 q() {
        return (GlideRequest) super.q();
    }

    @Override
    public a_2 r() {
        return (GlideRequest) super.r();
    }

    @Override
    public a_2 w(h_2 priority) {
        return (GlideRequest) super.w(priority);
    }

    @Override
    public a_2 y(g_2 option, Object value) {
        return (GlideRequest) super.y(option, value);
    }

    @Override
    public a_2 z(f_2 option) {
        return (GlideRequest) super.z(option);
    }
}
