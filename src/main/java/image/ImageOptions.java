package image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's Glide request options: a RequestOptions whose placeholder and error keep the type, with
 * the factories the adapters and pages call. The defaults are plain options; the image loader
 * brings the placeholder and error images of each request.
 */
public class ImageOptions extends RequestOptions {

    public static ImageOptions create() {
        return new ImageOptions();
    }

    public static ImageOptions withTransformation(Transformation<Bitmap> transformation) {
        return (ImageOptions) create().transform(transformation);
    }

    public RequestOptions toRequestOptions() {
        return this;
    }

    @Override
    public ImageOptions placeholder(int resourceId) {
        return (ImageOptions) super.placeholder(resourceId);
    }

    @Override
    public ImageOptions error(int resourceId) {
        return (ImageOptions) super.error(resourceId);
    }
}
