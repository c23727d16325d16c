/*
 * Builds one Glide load for results of type TranscodeType and keeps the subclass type through
 * chained calls by casting each RequestBuilder result back to GlideRequest. GlideRequests.as
 * creates these builders, and clone copies the same class, which is why the casts hold. Besides
 * the overrides, it adds the helpers loadString, noAnimation, noTransform, transitionEnabled and
 * transitionOptions, which forward to the standard builder calls. Settings accumulate on the
 * builder until the load is started into a target.
 */
package app.glide2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.Priority;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;
import android.net.Uri;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean enabled) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(enabled);
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * Registers the transformation only for decoded resources of resourceClass, whereas the
     * single-argument form targets Bitmap.
     */
    @Override
    public <Y> GlideRequest<TranscodeType> transform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    /**
     * Appends to the listeners already registered, whereas listener replaces all of them.
     */
    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    /**
     * Merges the given options into this builder's options; values set in the argument take
     * precedence.
     */
    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * Glide chooses a model loader by the runtime type of the object.
     */
    @Override
    public GlideRequest<TranscodeType> load(Object o) {
        return (GlideRequest<TranscodeType>) super.load(o);
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    public GlideRequest<TranscodeType> load(File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    /**
     * The Integer is treated as an Android resource id.
     */
    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    /**
     * Replaces any listeners added earlier with this single one.
     */
    @Override
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    /**
     * Copies the builder together with its options, so later changes to the copy leave this
     * builder untouched.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> error(int res) {
        return (GlideRequest<TranscodeType>) super.error(res);
    }

    @Override
    public GlideRequest<TranscodeType> error(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    /**
     * Routes through the overridden load(String), so it returns the same GlideRequest.
     */
    public GlideRequest<TranscodeType> loadString(String string) {
        return load(string);
    }

    /**
     * Sets Glide's no-animate option, which is separate from the display transition that
     * transitionEnabled controls.
     */
    public GlideRequest<TranscodeType> noAnimation() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    /**
     * Drops every transformation, including a fitCenter or optional crop set earlier on this
     * builder.
     */
    public GlideRequest<TranscodeType> noTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    /**
     * Sets the target size in pixels that decoders receive as width and height; SvgaDecoder
     * replaces these with the file's own canvas size.
     */
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(int size) {
        return (GlideRequest<TranscodeType>) super.placeholder(size);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable errorDrawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(errorDrawable);
    }

    /**
     * Selects the resource class to decode into before transcoding to TranscodeType, for example
     * the AnimationDrawable that SvgaDecoder produces.
     */
    @Override
    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * Passing true returns this builder unchanged, so a transition set earlier stays in force:
     * transition(x).transitionEnabled(true) still uses x. Passing false replaces it with no
     * transition.
     */
    public GlideRequest<TranscodeType> transitionEnabled(boolean enabled) {
        return enabled ? this : transition(GenericTransitionOptions.<TranscodeType>withNoTransition());
    }

    @Override
    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * Forwards to the transition override, so the result keeps the GlideRequest type.
     */
    public GlideRequest<TranscodeType> transitionOptions(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return transition(transitionOptions);
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy transformation) {
        return (GlideRequest<TranscodeType>) super.downsample(transformation);
    }

    /**
     * Works like the non-optional crops, but is skipped rather than failing for resource types
     * without a registered transformation.
     */
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    /**
     * The key is mixed into the cache key, so changing it makes earlier cached results miss.
     */
    @Override
    public GlideRequest<TranscodeType> signature(Key option) {
        return (GlideRequest<TranscodeType>) super.signature(option);
    }
}
