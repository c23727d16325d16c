/*
 * Static helpers for a media app. They classify MIME types by the part before the slash, pack
 * Compose colors into 64-bit longs and turn them back into 8-bit ARGB ints, run filter and reduce
 * over script-runtime arrays by calling a FunctionValue per element, and convert second counts to
 * Date. No method keeps state. getMediaType serves isAudio and isVideo, and isNonZeroLow and
 * extractFloat serve compareColors.
 */
package app.music.data;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Float16;
import androidx.compose.ui.graphics.colorspace.ColorModel;
import androidx.compose.ui.graphics.colorspace.ColorSpace;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.Connector;
import androidx.compose.ui.graphics.colorspace.IdentityConnector;
import androidx.compose.ui.graphics.colorspace.Rgb;

import coroutines.CoroutineJob;
import coroutines.Holder;
import coroutines.ValueHolder;

import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.ArrayIterator;
import kotlin.jvm.internal.Intrinsics;

import script.ArgChecks;
import script.ArrayValue;
import script.ErrorValue;
import script.FunctionValue;
import script.NumberValue;
import script.Scope;
import script.Value;

import state.State;

public class MediaUtilsKt {

    /**
     * A null MIME type gives false, and a type without a slash throws from getMediaType; e.g.
     * "audio/mpeg" gives true and "audio" throws.
     */
    public static boolean isAudio(String mimeType) {
        String type = MediaUtilsKt.getMediaType(mimeType);
        return type != null && type.equals("audio");
    }

    /**
     * Null-safe equality, so a null state gives false rather than throwing.
     */
    public static final boolean isDefault(State state) {
        return Intrinsics.areEqual(state, State.DEFAULT);
    }

    /**
     * For sRGB the packed long already holds the ARGB int in its high 32 bits, so an unsigned
     * shift returns it; other spaces are converted to sRGB first.
     */
    public static final int toArgbInt(long value) {
        ColorSpace colorSpace = Color.getColorSpace(value);
        if (colorSpace.isSrgb()) {
            return (int) (value >>> 32);
        }
        // Components are gathered into one array in red, green, blue, alpha order because
        // Connector.transform rewrites that array in place.
        float[] components = {Color.getRed(value), Color.getGreen(value), Color.getBlue(value), Color.getAlpha(value)};
        ColorSpaces colorSpaces = ColorSpaces.INSTANCE;
        Rgb destination = ColorSpaces.Srgb;
        Intrinsics.checkNotNullParameter(destination, "destination");
        Connector connector;
        // Uses an identity connector when source and destination are the same object, an
        // RGB-specific connector when both use the RGB model, and the generic one otherwise.
        if (colorSpace == destination) {
            connector = new IdentityConnector(colorSpace, 1);
        } else {
            long sourceModel = colorSpace.model;
            ColorModel.Companion modelCompanion = ColorModel.Companion;
            ColorModel.Companion modelCompanion2 = ColorModel.Companion;
            long rgbModel = ColorModel.RGB;
            connector = ColorModel.areEqual(sourceModel, rgbModel) && ColorModel.areEqual(destination.model, rgbModel)
                    ? new Connector.RgbConnector((Rgb) colorSpace, destination, 0, null)
                    : new Connector(colorSpace, destination, 0, null);
        }
        connector.transform(components);
        // Each channel is scaled to 0..255 and rounded by adding 0.5 before truncation, then
        // packed with alpha in the top byte; e.g. red 0.5 gives 128 (127.5 + 0.5).
        return (((int) ((components[3] * 255.0f) + 0.5f)) << 24) | (((int) ((components[0] * 255.0f) + 0.5f)) << 16) | (((int) ((components[1] * 255.0f) + 0.5f)) << 8) | ((int) ((components[2] * 255.0f) + 0.5f));
    }

    public static boolean isVideo(String mimeType) {
        String type = MediaUtilsKt.getMediaType(mimeType);
        return type != null && type.equals("video");
    }

    /**
     * Both arguments are ignored; the result always wraps null.
     */
    public static Holder createNullValue(CoroutineJob job, int index) {
        return new ValueHolder<>(null);
    }

    /**
     * Returns the text before the first '/', e.g. "video/mp4" gives "video". Null yields null, and
     * a string without '/' throws IllegalArgumentException, with the string appended to the
     * message when it is non-empty.
     */
    public static String getMediaType(String str) {
        if (str == null) {
            return null;
        }
        int indexOf = str.indexOf(47);
        if (indexOf == -1) {
            throw new IllegalArgumentException(str.length() != 0 ? "Invalid mime type: ".concat(str) : new String("Invalid mime type: "));
        }
        return str.substring(0, indexOf);
    }

    public static final long packColor(float red, float green, float blue, float alpha, ColorSpace colorSpace) {
        Intrinsics.checkNotNullParameter(colorSpace, "colorSpace");
        // Each color component must lie within the space's own min and max for its index, and
        // alpha within 0..1; otherwise all four values go into the exception message.
        boolean inRange = red >= colorSpace.getMinValue(0) && red <= colorSpace.getMaxValue(0) && green >= colorSpace.getMinValue(1) && green <= colorSpace.getMaxValue(1) && blue >= colorSpace.getMinValue(2) && blue <= colorSpace.getMaxValue(2) && 0.0f <= alpha && alpha <= 1.0f;
        if (!inRange) {
            String message = "red = " + red + ", green = " + green + ", blue = " + blue + ", alpha = " + alpha
                    + " outside the range for " + colorSpace;
            throw new IllegalArgumentException(message.toString());
        }
        // sRGB colors become an 8-bit ARGB int in the high 32 bits with the low half zero, e.g.
        // opaque red (1, 0, 0, 1) becomes 0xFFFF0000 shifted left by 32.
        if (colorSpace.isSrgb()) {
            Color.Companion companion = Color.Companion;
            return (((((((int) ((alpha * 255.0f) + 0.5f)) << 24) | (((int) ((red * 255.0f) + 0.5f)) << 16)) | (((int) ((green * 255.0f) + 0.5f)) << 8)) | ((int) ((blue * 255.0f) + 0.5f))) & 4294967295L) << 32;
        }
        // The high 32 bits of the model hold its component count, and only three-component spaces
        // fit the packed layout.
        long model = colorSpace.model;
        ColorModel.Companion modelCompanion = ColorModel.Companion;
        if (((int) (model >> 32)) != 3) {
            throw new IllegalArgumentException("Color only works with ColorSpaces with 3 components".toString());
        }
        int id = colorSpace.id;
        if (!(id != -1)) {
            throw new IllegalArgumentException("Unknown color space, please use a color space in ColorSpaces".toString());
        }
        // 各分量以半精度浮点存储，alpha占10位，低6位为色彩空间id
        short redHalf = Float16.toHalf(red);
        // From the top, red's half-float sits in bits 48-63, green in 32-47 and blue in 16-31;
        // masking each short with 0xffff keeps its sign extension out of the fields above.
        long packed = ((Float16.toHalf(green) & 0xffffL) << 32) | ((redHalf & 0xffffL) << 48) | ((Float16.toHalf(blue) & 0xffffL) << 16);
        Color.Companion companion = Color.Companion;
        // Alpha is clamped to 0..1, scaled to 0..1023 with rounding and placed in bits 6-15, while
        // the id fills bits 0-5; e.g. alpha 0.5 gives 512 (511.5 + 0.5).
        return ((((int) ((Math.max(0.0f, Math.min(alpha, 1.0f)) * 1023.0f) + 0.5f)) & 1023L) << 6) | packed | (id & 63L);
    }

    /**
     * Moves the int into the high half and zeroes the low half, e.g. 0xFF00FF00 becomes
     * 0xFF00FF0000000000, the same layout packColor uses for sRGB.
     */
    public static final long packInt(int value) {
        Color.Companion companion = Color.Companion;
        return (value & 4294967295L) << 32;
    }

    /**
     * Walks indices in iterator order, skips holes, and passes element, index and array to the
     * callback. A boolean result equal to stopValue returns what was gathered so far. Otherwise
     * the callback's result, not the element, is stored at the same index when keepValue is null
     * or matches. A null stopValue never matches.
     */
    public static ArrayValue filterElements(ArrayValue array, Scope scope, FunctionValue callback, Boolean stopValue, Boolean keepValue) {
        ArrayValue result = new ArrayValue();
        Iterator it = array.indices();
        while (it.hasNext()) {
            int index = (Integer) it.next();
            if (array.has(index)) {
                Value element = array.get(index);
                Double position = (double) index;
                Value callResult = callback.call(scope, Arrays.asList(element, new NumberValue(position), array));
                if (callResult.toBoolean().equals(stopValue)) {
                    return result;
                }
                if (keepValue == null || callResult.toBoolean().equals(keepValue)) {
                    result.set(index, callResult);
                }
            }
        }
        return result;
    }

    /**
     * Values with a non-zero low half order before those with a zero low half. Within one group
     * the high-half floats decide, e.g. 2.0f against 1.0f gives 1, and a NaN difference casts to
     * 0.
     */
    public static final int compareColors(long first, long second) {
        boolean firstFlag = isNonZeroLow(first);
        if (firstFlag != isNonZeroLow(second)) {
            return firstFlag ? -1 : 1;
        }
        return (int) Math.signum(extractFloat(first) - extractFloat(second));
    }

    /**
     * Reinterprets the high 32 bits as float bits, e.g. 0x3F800000 there gives 1.0f.
     */
    public static final float extractFloat(long value) {
        return Float.intBitsToFloat((int) (value >> 32));
    }

    public static final Iterator arrayIterator(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        return new ArrayIterator<>(array);
    }

    /**
     * Takes one or two arguments; the first must evaluate to a function and the optional second
     * becomes the starting accumulator unless it is an ErrorValue. An empty array with no start
     * value throws.
     */
    public static Value reduceElements(ArrayValue array, Scope scope, List list, boolean forward) {
        ArgChecks.checkMinArgs("reduce", 1, list);
        ArgChecks.checkMaxArgs("reduce", 2, list);
        Value callbackValue = scope.evaluate((Value) list.get(0));
        if (!(callbackValue instanceof FunctionValue)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        Value accumulator = null;
        if (list.size() == 2) {
            Value initialValue = scope.evaluate((Value) list.get(1));
            if (initialValue instanceof ErrorValue) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
            accumulator = initialValue;
        } else if (array.length() == 0) {
            throw new IllegalStateException("Empty array with no initial value error");
        }
        FunctionValue callback = (FunctionValue) callbackValue;
        int length = array.length();
        // forward visits 0..length-1 and backward visits length-1..0; without a start value the
        // first visited slot seeds the accumulator.
        int index = forward ? 0 : length - 1;
        int end = forward ? length - 1 : 0;
        int step = true == forward ? 1 : -1;
        // 未给初始值时以首个元素作为初始累积值
        if (accumulator == null) {
            accumulator = array.get(index);
            index += step;
        }
        // Multiplying by step lets one test serve both directions; e.g. backward with length 3
        // seeds from slot 2, visits 1 and 0, then stops at -1 because (0 - (-1)) * -1 is negative.
        while ((end - index) * step >= 0) {
            if (array.has(index)) {
                Value element = array.get(index);
                Double position = (double) index;
                // The callback receives accumulator, element, index and array; holes are skipped,
                // and an ErrorValue result aborts the reduce.
                accumulator = callback.call(scope, Arrays.asList(accumulator, element, new NumberValue(position), array));
                if (accumulator instanceof ErrorValue) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
            index += step;
        }
        return accumulator;
    }

    /**
     * Subtracts 2082844800 seconds and then scales to milliseconds, so an input of 2082844800 maps
     * to the Unix epoch; the arithmetic runs in long.
     */
    public static Date toDate(long seconds) {
        // 自1904年起算的秒数转换为Date
        return new Date((seconds + -2082844800) * 1000);
    }

    /**
     * Same result as packInt, with the low 32 bits moved to the high half.
     */
    public static final long toHighBits(long value) {
        Color.Companion companion = Color.Companion;
        return (value & 4294967295L) << 32;
    }

    /**
     * True exactly when the low 32 bits are not all zero; the character comparison reduces to that
     * test.
     */
    public static final boolean isNonZeroLow(long value) {
        return (((int) (value & 4294967295L)) != 0 ? '\n' : (char) 0) != 0;
    }
}
