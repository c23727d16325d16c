/*
 * A guide page that shows two text resources and plays an SVGA animation from the app's assets.
 * svgaFileName, tv1Count and tv2Count are each optional and skipped when null. Loading happens in
 * onResume, so each time the page resumes, decoding starts again unless the view is still
 * animating, and SvgaLoadCallback attaches the result and starts it.
 */
package app.svga;

import com.daldatia.base.BaseViewPresenter;
import com.lorvevo.app.kge.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

public final class SvgaGuideFragment extends BaseViewPresenter {

    public static final int DEFAULT_INDEX = 0;

    public String svgaFileName;
    public Integer tv1Count;
    public Integer tv2Count;

    @Override
    public void onResume() {
        super.onResume();
        String fileName = svgaFileName;
        if (fileName != null) {
            SVGAImageView svga = (SVGAImageView) findRootViewById(R.id.svga);
            // only start loading when the view is not already playing
            if (svga != null && !svga.isAnimating()) {
                // The callback keeps both the view found on this resume and this page, so the
                // decoded animation is set on that same view and errors are logged under this
                // page's tag.
                SVGAParser.Companion.shareParser().decodeFromAssets(fileName, new SvgaLoadCallback(svga, this));
            }
        }
    }

    @Override
    public void onContentViewCreated() {
        // The two values are the page's title and tip string resources.
        Number count = tv1Count;
        if (count != null) {
            int intValue = count.intValue();
            viewDelegate.setTextResource(R.id.tv1, intValue);
        }
        Number count2 = tv2Count;
        if (count2 != null) {
            int intValue2 = count2.intValue();
            viewDelegate.setTextResource(R.id.tv2, intValue2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_guide_item;
    }
}
