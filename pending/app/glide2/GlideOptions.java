package app.glide2;

import android.graphics.drawable.Drawable;

import c6.a_2;
import c6.f_2;

import com.bumptech.glide.h_2;

import j5.g_2;
import j5.l_2;

import m5.k_2;

import t5.n_2;

public final class GlideOptions extends f_2 {
    @Override
    public a_2 A(boolean enabled) {
        return (GlideOptions) super.A(enabled);
    }

    @Override
    public a_2 B(l_2 transformation) {
        return (GlideOptions) C(transformation, true);
    }

    @Override
    public a_2 F(boolean flag) {
        return (GlideOptions) super.F(flag);
    }

    public GlideOptions applyOptions(a_2<?> options) {
        return (GlideOptions) super.a(options);
    }

    @Override
    public a_2 a(a_2 other) {
        return (GlideOptions) super.a(other);
    }

    @Override
    public a_2 b() {
        return (GlideOptions) super.b();
    }

    @Override
    public a_2 c() {
        return (GlideOptions) super.c();
    }

    @Override
    public Object clone() {
        return (GlideOptions) super.e_5();
    }

    @Override
    public a_2 d() {
        return (GlideOptions) super.d();
    }

    @Override
    public a_2 e_5() {
        return (GlideOptions) super.e_5();
    }

    @Override
    public a_2 f(Class resourceClass) {
        return (GlideOptions) super.f(resourceClass);
    }

    @Override
    public a_2 g(k_2 diskCacheStrategy) {
        return (GlideOptions) super.g(diskCacheStrategy);
    }

    @Override
    public a_2 h(n_2 transformation) {
        return (GlideOptions) super.h(transformation);
    }

    @Override
    public a_2 i(int res) {
        return (GlideOptions) super.i(res);
    }

    @Override
    public a_2 l(Drawable drawable) {
        return (GlideOptions) super.l(drawable);
    }

    @Override
    public a_2 n() {
        v0 = true;
        return this;
    }

    @Override
    public a_2 p() {
        return (GlideOptions) super.p();
    }

    @Override
    public a_2 q() {
        return (GlideOptions) super.q();
    }

    @Override
    public a_2 r() {
        return (GlideOptions) super.r();
    }

    @Override
    public a_2 t(int width, int height) {
        return (GlideOptions) super.t(width, height);
    }

    @Override
    public a_2 u(int size) {
        return (GlideOptions) super.u(size);
    }

    @Override
    public a_2 v(Drawable errorDrawable) {
        return (GlideOptions) super.v(errorDrawable);
    }

    @Override
    public a_2 w(h_2 priority) {
        return (GlideOptions) super.w(priority);
    }

    @Override
    public a_2 y(g_2 option, Object value) {
        return (GlideOptions) super.y(option, value);
    }

    @Override
    public a_2 z(j5.f_2 option) {
        return (GlideOptions) super.z(option);
    }
}
