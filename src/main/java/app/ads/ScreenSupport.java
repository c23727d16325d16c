/*
 * Holds static screen geometry for drawing a fixed 480x800 design area. updateScale derives scale
 * and a centering offset from W_TOTAL and H_TOTAL, so both must be set before it runs. x, scaleInt
 * and scaleFloat multiply design coordinates by that scale. The class also serves as a
 * ValueSupplier that returns the current OffFlag value.
 */
package app.ads;

import app.flags.OffFlag;
import app.measurement.service.SupplierContext;
import app.measurement.service.SupplierContexts;
import app.measurement.service.ValueSupplier;
import app.util.AppLogger;

public class ScreenSupport implements ValueSupplier{


    /**
     * Scales and truncates toward zero; for example, 10.7 at scale 1.5 gives 16.
     */
    public static int x(float x) {
        return (int) (x * scale);
    }

    public static int scaleInt(int x) {
        return (int) (x * scale);
    }
    public static float scale = 1.0f;
    public static int W_TOTAL = 0;
    public static int yOffset, xOffset = 0;

    public static int H_TOTAL = 0;

    public static int offset_bottom = 0;
    public static int offset_right = 0;


    public static final ScreenCallback logger = new ScreenCallback(1);

    public static final ScreenSupport INSTANCE = new ScreenSupport();

    // Fits the 480x800 design area into the screen and centers it along the axis with spare room
    public static void updateScale(){
        float designWidth = 480;
        float designHeight = 800;
        // Comparing aspect ratios picks the limiting axis. For 1080x1920 the ratio is 0.5625,
        // below 0.6, so scale = 1080/480 = 2.25 and yOffset = (1920-1800)/2 = 60. For 1200x1600
        // the ratio is 0.75, so scale = 1600/800 = 2.0 and xOffset = (1200-960)/2 = 120.
        if(ScreenSupport.W_TOTAL * 1.0f / ScreenSupport.H_TOTAL > designWidth*1.0f /designHeight ){
            scale = ScreenSupport.H_TOTAL * 1.0f / designHeight;
            if(scale==1){
                xOffset = (ScreenSupport.W_TOTAL-480 )/2;
            }else{
                // The cast applies before the division, so the spare width is truncated to an int
                // and then halved with integer division. Only one offset is set per call, and the
                // other keeps its previous value.
                xOffset = (int)( ScreenSupport.W_TOTAL-scale*designWidth) /2;
            }

        }else{
            scale = ScreenSupport.W_TOTAL * 1.0f / designWidth;
            if(scale==1){
                yOffset = (ScreenSupport.H_TOTAL-800)/2;
            }else{
                yOffset = (int)(ScreenSupport.H_TOTAL - scale*designHeight) /2;
            }

        }

        AppLogger.getInstance().writeLog("**************ScreenSupport scale:"+ScreenSupport.scale+",xOffSet:"+ScreenSupport.xOffset+",yOffset:"+ScreenSupport.yOffset);


    }

    @Override
    public Object supply() {
        SupplierContext context = SupplierContexts.current;
        return OffFlag.INSTANCE.current().get();
    }


    /**
     * The display size in pixels, set by DeviceInfo.
     */
    public static int designWidth = 0;
    public static int designHeight = 0;

    /**
     * The drawing area: the display less the notch, set by DeviceInfo.
     */
    public static int unusedOffsetX = 0;
    public static int unusedOffsetY = 0;

    /**
     * Unlike x and scaleInt, this keeps the fractional part.
     */
    public static float scaleFloat(float x) {
        return x * scale;
    }

    public static int screenWidth = 0 ;
    public static int screenHeight = 0 ;

}
