package app.glide2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import z5.f_2;

public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, f_2 lifecycle, z5.k_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void p(c6.f_2 options) {
        if (options instanceof GlideOptions) {
            super.p(options);
        } else {
            super.p(new GlideOptions().applyOptions(options));
        }
    }

    public RequestBuilder asDrawable() {
        return (GlideRequest) b(Drawable.class);
    }

    @Override
    public RequestBuilder b(Class resourceClass) {
        return new GlideRequest<>(c0, this, resourceClass, d0);
    }

    @Override
    public RequestBuilder e() {
        return (GlideRequest) b(Bitmap.class).I_2(RequestManager.n0);
    }

    public GlideRequest<Drawable> load(String string) {
        RequestBuilder request = asDrawable();
        request.Q(string);
        return (GlideRequest) request;
    }
}
