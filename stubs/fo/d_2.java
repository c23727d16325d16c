package fo;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;

/** SVGAPlayer's drawable (stand-in in com.opensource.svgaplayer) under its shrunk name. */
public class d_2 extends SVGADrawable {
    public d_2(SVGAVideoEntity entity) {
        super(entity);
    }
}
