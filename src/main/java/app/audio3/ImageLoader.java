/*
 * Loads images through Glide, with a Builder whose public fields are set directly before one of
 * its load calls. The Builder holds the source (a signature number, file, uri, or a base URL plus
 * path joined by joinUrl), options, placeholder and error images, target size, fade time and one
 * host: context, fragment, activity or view. Each load runs getRequestManager, then createRequest,
 * then applyOptions, and ends in into, intoTarget or a blocking submit. The deprecated static
 * helpers only fill a Builder and call into.
 */
package app.audio3;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import animation.AnimationTransitions;

import app.bitmap.BitmapOptions;
import app.drawable.DrawableOptions;
import app.glide.GlideApp;
import app.glide.target.ForegroundDrawableTarget;
import app.glide2.GlideRequest;
import app.glide2.GlideRequests;

import image.ImageOptions;

import kotlin.Lazy;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.BitmapTransitionFactory;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ImageLoader {

    /**
     * Passed as the placeholder and error ids by loadImageWithOptions, and applyOptions skips an
     * id of 0, so no placeholder or error image is set.
     */
    public static final int ZERO = 0;

    /**
     * 拼接图片域名 与 图片路径
     * @param host 图片域名
     * @param path 路径
     * @return 完整的 图片URL；path 为绝对 URL 或 host 为空时 直接返回 path
     */
    public static String joinUrl(String host, String path) {
        if (path == null) path = "";
        if (isAbsoluteUrl(path)) return path;
        if (host == null || host.isEmpty()) return path;
        if (!host.endsWith("/") && !path.startsWith("/")) {
            host = host + "/"; // 当没 斜杠 且 路径也不是以斜杠开头，拼上
        }
        return host + path;
    }

    /**
     * 是不是 绝对的 URL，非相对路径
     * @param path 路径
     * @return true 为 绝对 URL
     */
    public static boolean isAbsoluteUrl(String path) {
        // 图片路径 http:// 、 https:// 或 file:/// 开头
        return null != path && !path.isEmpty()
                                && (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file:///"));
    }

    /**
     * 加载 图片
     * @param context 上下文，为空时 使用 img 创建请求
     * @param img 图片
     * @param host 图片域名
     * @param path 路径
     * @param requestOptions 图片 选项
     * @param placeholder 占位图
     * @param error 错误图
     * @param fadeDuration 淡入效果时长（不大于0时 禁用淡入淡出效果）
     * @deprecated 使用 {@link Builder} 加载图片
     */
    @Deprecated
    public static void loadImageFull(Context context, ImageView img, String host, String path, ImageOptions requestOptions
            , int placeholder, int error, int fadeDuration) {
        // A null image view makes the call do nothing.
        if (null != img) {
            Builder builder;
            // A given context decides the request manager; without one the manager is taken from
            // the image view itself.
            if (null != context) {
                builder = new Builder(context);
            } else {
                builder = new Builder(img);
            }

            builder.baseUrl = host;
            builder.urlPath = path;
            builder.requestOptions = requestOptions;
            builder.placeholderId = placeholder;
            builder.errorId = error;
            builder.fadeDuration = fadeDuration;
            builder.into(img);
        }
    }

    /**
     * 加载 图片
     * @deprecated 使用 {@link Builder} 加载图片
     */
    @Deprecated
    public static void loadImageWithContext(Context context, ImageView img, String host, String path, ImageOptions requestOptions
            , int placeholder, int error) {
        // Fixed fade of 300 ms, the same as the Builder's default.
        final int fadeDuration = 300;
        loadImageFull(context, img, host, path, requestOptions, placeholder, error, fadeDuration);
    }

    /**
     * 加载 图片
     * @param img 加载到 的 图片
     * @param path 路径
     * @param requestOptions 图片 选项
     * <p>{@link #getDefaultOptions() 默认项}
     * @deprecated 使用 {@link Builder} 加载图片
     */
    @Deprecated
    public static void loadImageWithOptions(ImageView img, String path, ImageOptions requestOptions) {
        // With no host, joinUrl returns the path as it is, so only absolute or host-less paths
        // load here.
        loadImageWithContext(null, img, null, path, requestOptions, ZERO, ZERO);
    }

    public static ImageOptions getDefaultOptions() {
        // The Lazy value is created on its first getValue and the same instance is returned
        // afterwards.
        final Lazy<ImageOptions> defaultAvatarRequest = HeroCommonManager.defaultAvatarRequest;
        return defaultAvatarRequest.getValue();
    }

    /**
     * getRequestManager uses the first host set, in the order context, fragment, activity, view,
     * so setting more than one leaves the later ones unused.
     */
    public static final class Builder {

        public String baseUrl;
        public String urlPath;
        /** 1 为 以 Bitmap 加载，其它 以 Drawable 加载 */
        public int loadType;
        public Context context;
        public File file;
        public Uri uri;
        public ImageOptions requestOptions;
        /**
         * Attached only for Drawable loads; with loadType 1 these listeners are ignored.
         */
        public List<RequestListener<Drawable>> listeners;
        /**
         * When non-null and non-zero this value becomes the load model, and file, uri and URL are
         * not used.
         */
        public Integer signatureVersion;
        public Boolean skipMemoryCache;
        public DownsampleStrategy transformation;
        /**
         * Width and height override the load size only when both are non-zero.
         */
        public int width;
        public int height;
        public int placeholderId;
        public int errorId;
        public Drawable errorDrawable;
        /**
         * Cross-fade length in milliseconds; 0 or less sets no transition at all.
         */
        public int fadeDuration = 300;
        public Activity activity;
        public Fragment fragment;
        public View view;
        public Drawable placeholderDrawable;

        /**
         * Every constructor only stores its host; nothing is loaded until into, intoTarget or a
         * get method runs.
         */
        public Builder(Context context) {
            this.context = context;
            if (Logger2.isLoggingEnabled()) {
                Logger2.logInfo("hb.b2", "ImageHelper: " + context);
            }
        }

        public Builder(Fragment fragment) {
            this.fragment = fragment;
            if (Logger2.isLoggingEnabled()) {
                Logger2.logInfo("hb.b2", "ImageHelper: " + fragment);
            }
        }

        public Builder(Activity activity) {
            this.activity = activity;
            if (Logger2.isLoggingEnabled()) {
                Logger2.logInfo("hb.b2", "ImageHelper: " + activity);
            }
        }

        public Builder(View view) {
            this.view = view;
            if (Logger2.isLoggingEnabled()) {
                Logger2.logInfo("hb.b2", "ImageHelper: " + view);
            }
        }

        /**
         * 是否跳过内存缓存
         * @param skipMemoryCache
         * @return this
         */
        public Builder setSkipMemoryCache(boolean skipMemoryCache) {
            // Kept as a boxed Boolean so that, left null, applyOptions does not touch Glide's
            // cache setting.
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        /**
         * 设置 加载来源 及 各图片选项
         * @return 设置后的 请求，request 为空时 返回 null
         */
        public final GlideRequest<?> applyOptions(GlideRequest<?> request) {
            // A null request, as createRequest returns when no host is set, passes straight
            // through as null.
            if (Utils.isNull(request)) {
                return null;
            }

            // Source order: signature number first, then file, then uri, and only then the joined
            // base URL and path.
            if (null != signatureVersion && signatureVersion != 0) {
                request = request.load(signatureVersion);
            } else {
                String url;
                if (null != file) {
                    request.load(file);
                } else if (null != uri) {
                    request.load(uri);
                } else {
                    url = joinUrl(baseUrl, urlPath);
                    request.load(url);
                }
            }

            // Request options go in before the single settings below, which are set on the same
            // request afterwards.
            if (null != requestOptions) {
                request = request.apply(requestOptions);
            }

            // A placeholder drawable wins over a placeholder id; the same order holds for the
            // error image below.
            if (null != placeholderDrawable) {
                request = request.placeholder(placeholderDrawable); // 占位图
            } else if (0 != placeholderId) {
                request = request.placeholder(placeholderId); // 占位图
            }

            if (null != errorDrawable) {
                request = request.error(errorDrawable); // 错误图
            } else if (0 != errorId) {
                request = request.error(errorId); // 错误图
            }

            // Example: width 100 with height 0 sets no override, and the load keeps Glide's own
            // size.
            if (0 != width && 0 != height) {
                request = request.override(width, height); // 设置 图片 尺寸
            }

            if (null != skipMemoryCache) {
                request = request.skipMemoryCache(skipMemoryCache);  // 是否跳过 内存缓存
            }

            if (null != transformation) {
                request = request.downsample(transformation);
            }

            return request;
        }

        public void into(ImageView img) {
            if (null == img) {
                return;
            }

            // If no host was set, both steps yield null and nothing is loaded.
            GlideRequest glideRequest = createRequest(getRequestManager());
            glideRequest = applyOptions(glideRequest);
            if (Utils.isNotNull(glideRequest)) {
                // 未设置转换 且 允许转换 时，按 缩放类型 选择 可选转换
                if (!glideRequest.isTransformationSet()
                        && glideRequest.isTransformationAllowed()
                        && img.getScaleType() != null) {
                    // The scale type picks an optional transform: CENTER_CROP crops, CENTER_INSIDE
                    // and FIT_XY both use center inside, the three FIT alignments use fit center,
                    // and CENTER or MATRIX add none.
                    switch (img.getScaleType()) {
                        case CENTER_CROP:
                            glideRequest = glideRequest.clone().optionalCenterCrop();
                            break;
                        case CENTER_INSIDE:
                            glideRequest = glideRequest.clone().optionalCenterInside();
                            break;
                        case FIT_CENTER:
                        case FIT_START:
                        case FIT_END:
                            glideRequest = glideRequest.clone().optionalFitCenter();
                            break;
                        case FIT_XY:
                            glideRequest = glideRequest.clone().optionalCenterInside();
                            break;
                        case CENTER:
                        case MATRIX:
                        default:
                            break;
                    }
                }

                // Adds the AnimationTransitions.ANIMATION transform for AnimationDrawable results
                // on a clone, then starts the load into the view.
                glideRequest.clone().transform(AnimationDrawable.class, AnimationTransitions.ANIMATION).into(img);
            }
        }

        /**
         * Unlike into, this path adds no scale type transform and no animation transform.
         */
        public void intoTarget(Target<Drawable> target) {
            GlideRequest request = createRequest(getRequestManager());
            request = applyOptions(request);
            if (Utils.isNotNull(request)) {
                request.into(target);
            }
        }

        public void intoImageView(ImageView img) {
            // Wraps the view in a ForegroundDrawableTarget and loads through intoTarget, so into's
            // scale type handling does not run.
            intoTarget(new ForegroundDrawableTarget(img));
        }

        /**
         * 按 加载类型 创建请求，并设置 淡入效果 与 监听
         * @param gro 请求管理
         * @return 请求，gro 为空时 返回 null
         */
        public final GlideRequest<?> createRequest(GlideRequests gro) {
            if (Utils.isNull(gro)) {
                return null;
            }

            DrawableCrossFadeFactory.Builder fadeBuilder = null;
            // Example: fadeDuration 300 builds a 300 ms cross-fade factory, used by both branches
            // below.
            if (fadeDuration > 0) {
                fadeBuilder = new DrawableCrossFadeFactory.Builder(fadeDuration).setCrossFadeEnabled(true);
            }

            GlideRequest glideRequest;
            switch (loadType) {
                // loadType 1 loads a Bitmap, and the fade factory is wrapped in a
                // BitmapTransitionFactory to suit it.
                case 1:
                    glideRequest = gro.asBitmap();
                    if (null != fadeBuilder) {
                        BitmapOptions ops = new BitmapOptions();
                        ops.transition(new BitmapTransitionFactory(fadeBuilder.build()));
                        glideRequest.transition(ops);
                    }
                    // 清空 已有监听
                    glideRequest.listener(null);
                    break;
                default:
                    glideRequest = gro.as(Drawable.class);
                    if (null != fadeBuilder) {
                        DrawableOptions ops = new DrawableOptions();
                        ops.transition(fadeBuilder.build());
                        glideRequest.transition(ops);
                    }
                    // 清空 已有监听
                    glideRequest.listener(null);

                    // Listeners are added after listener(null) cleared any earlier ones, so only
                    // this list stays attached.
                    if (listeners != null) {
                        for (RequestListener<Drawable> listener : listeners) {
                            glideRequest.addListener(listener);
                        }
                    }
                    break;
            }

            return glideRequest;
        }

        // ---------------------------------------------------------------------------------------------------------------

        /**
         * 同步加载 指定尺寸 的 Drawable
         *
         * @param width The width in pixels to use to load the resource.
         * @param height The height in pixels to use to load the resource.
         * @return 以 Bitmap 加载 或 加载失败时 返回 null
         */
        public Drawable getDrawableOfSize(int width, int height) throws ExecutionException, InterruptedException {
            // With loadType 1 no load is started and null is returned.
            Drawable drawable = null;
            switch (loadType) {
                case 1:
                    break;
                default:
                    drawable = (Drawable) loadSizedResource(width, height);
                    break;
            }
            return drawable;
        }

        /**
         * 同步加载 原尺寸 的 Drawable
         * @return 以 Bitmap 加载 或 加载失败时 返回 null
         */
        public Drawable getDrawable() throws ExecutionException, InterruptedException {
            // Passing -1 for both sizes makes loadSizedResource submit at the original size.
            return getDrawableOfSize(-1, -1);
        }

        public final Object loadSizedResource(int width, int height) throws ExecutionException, InterruptedException {
            // A zero dimension returns null without a request; a negative one means the original
            // size.
            if (width == 0 || height == 0) return null;

            GlideRequest glideRequest = createRequest(getRequestManager());
            glideRequest = applyOptions(glideRequest);

            if (Utils.isNotNull(glideRequest)) {
                if (width >= 0 && height >= 0) {
                    // Blocks the calling thread until Glide finishes; a failed load surfaces as
                    // ExecutionException from get.
                    return glideRequest.submit(width, height).get();
                }
                // 任一尺寸为负时 按 原尺寸 加载
                return glideRequest.submit().get();
            }
            return null;
        }

        /**
         * Returns null when no host is set, and every load path then ends without loading.
         */
        public final GlideRequests getRequestManager() {
            GlideRequests manager = null;

            if (null != context) {
                manager = GlideApp.with(context);
            } else if (Utils.isNotNull(fragment) && Utils.isNotNull(fragment.getActivity())) {
                manager = GlideApp.with(fragment);
            } else if (Utils.isNotNull(activity)) {
                manager = GlideApp.with(activity);
            } else if (Utils.isNotNull(view)) {
                manager = GlideApp.with(view);
            }

            return manager;
        }
    }
}
