package app.audio3;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    private static final String TAG = "Utils";

    /**
     * 将 View 从 父容器 中移除
     * @param target 要移除 的 子View
     */
    public static void removeFromParent(View target) {
        if (null == target) {
            Logger2.logDebug(TAG, "removeFromParent: view = null");
            return;
        }

        final ViewParent parent = target.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(target);

            if (Logger2.isLoggingEnabled()) {
                Logger2.logDebug(TAG, "ensureView: [" + target + "] has parent[" + parent + "], remove first.");
            }
        }
    }

    /**
     * 非空赋值
     * @param str
     * @return str 为空时 返回 ""
     */
    public static String nullToEmpty(String str) {
        return isNull(str) ? "" : str;
    }

    /**
     * 文件已存在时 删除，否则 创建父目录
     * @param path
     * @return 对应 的 文件
     */
    public static File ensureFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            // An existing file is deleted but the same File is returned, so callers get a path to
            // a file that no longer exists.
            file.delete();
        } else {
            File path2 = file.getParentFile();
            if (null != path2 && !path2.exists()) path2.mkdirs();  // 创建目录
        }

        return file;
    }

    /**
     * 调整 为 偶数
     * @param number
     * @param isUp
     * @return 奇数时 加 1 或 减 1（isUp 为 true 时 减 1），偶数 原样返回
     */
    public static long roundToEven(final long number, boolean isUp) {
        // Odd negatives have a remainder of -1, which is still != 0, so they are rounded too: -3
        // becomes -4 when isUp is true.
        boolean setFlag = number % 2 != 0; // 是 奇数 吗 ？

        // Despite the name, isUp steps down: 7 becomes 6 with isUp and 8 without.
        long carry = isUp ? -1 : 1;

        long retNum = setFlag ? number + carry : number;

        return retNum;
    }

    /**
     * 格式化 时长 到 字符串
     *  7000 -> 00:07
     *  70 * 1000 -> 01:10
     * @param durationMs
     * @return 分:秒
     */
    public static String formatDuration(long durationMs) {
        // Minutes are not wrapped into hours: 3,725,000 ms gives "62:05".
        long durationSecond = durationMs / 1000;
        return padTwoDigits(durationSecond / 60) + ":" + padTwoDigits(durationSecond % 60);
    }

    /**
     * 填充2位数字,不足高位补零
     * e.g. 1 - "01"
     *      23 - 23
     * @param value number
     * @return 小于 10 时 为 补零 的 字符串，否则 为 Long
     */
    public static Object padTwoDigits(long value) {
        // Negative values count as below 10 and get a zero prefix: -5 becomes "0-5".
        return value < 10 ? "0" + value : Long.valueOf(value);
    }

    /**
     * 获取 字符串 中 第一段 数字
     * @param str
     * @return 没有数字 或 出错时 返回 ""
     */
    public static String extractDigits(String str) {
        try {
            Pattern pattern = Pattern.compile("\\d+");
            // A null str throws inside the try block and ends up returning "".
            Matcher matcher = pattern.matcher(str); //查找数字
            boolean found = matcher.find();
            if (found) {
                return matcher.group(0); //取得数字
            }
        } catch (Exception e) {
            if (Logger2.isLoggingEnabled()) {
                Logger2.logErrorWithThrowable(TAG, "getNumbers: ", e);
            }
        }
        return "";
    }

    /**
     * 获取 引用
     * @param weakReference
     * @param <T>
     * @return
     */
    public static <T> T getReferent(WeakReference<? extends T> weakReference) {
        T t = null;
        if (isNotNull(weakReference)) {
            t = weakReference.get();
        }
        return t;
    }

    /**
     * 判空
     * @param str
     * @return
     */
    public static boolean isEmptyString(String str) {
        return isNull(str) || str.isEmpty();
    }

    /**
     * 判空
     * @param list
     * @return
     */
    public static boolean isEmptyList(List<?> list) {
        return isNull(list) || list.isEmpty();
    }

    public static boolean hasText(String str) {
        return isNotNull(str) && !str.isEmpty();
    }

    /**
     * Whether the path names a regular file with some bytes in it (the lucky bubble's sound, before
     * SoundPool loads it): a folder or an empty file is no sound.
     */
    public static boolean isValidPath(String path) {
        if (!hasText(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /**
     * The text cut to the first limit's length in characters (the share text's partner names);
     * a null text, or no limit, leaves it as it is.
     */
    public static String limitLength(String str, int... limits) {
        if (str == null || limits == null || limits.length == 0 || str.length() <= limits[0]) {
            return str;
        }
        return str.substring(0, Math.max(0, limits[0]));
    }

    public static boolean hasItems(List<?> list) {
        return isNotNull(list) && !list.isEmpty();
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return null != obj;
    }

    /**
     * dp 转 px
     * @param context 上下文
     * @param dipValue dp 值
     * @return 转换结果
     */
    public static int dpToPx(Context context, float dipValue) {
        if (isNull(context)) return 0;

        // dp 转 px
        final float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.625 gives
        // 26.75, which becomes 26.
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * sp 转 px
     * @param context 上下文
     * @param dipValue sp 值
     * @return 转换结果
     */
    public static int dpToSp(Context context, float dipValue) {
        if (isNull(context)) return 0;
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * @param source 初始值
     * @param flags 待叠加 的 标志
     * @return 叠加结果
     */
    public static int orFlags(int source, int... flags) {
        int result = source;
        
        for (int i = 0; flags != null && i < flags.length; i++) {
            // 1 | 2 = 3
           result = result | flags[i];
        }
        
        return result;
    }

    /**
     * @param source 待检查 的 值
     * @param flags 要求 的 标志
     * @return true 至少 一个 标志 全部置位
     */
    public static boolean hasFlags(int source, int... flags) {
        boolean result = false;

        for (int i = 0; flags != null && i < flags.length; i++) {
            int flag = flags[i];
            // An empty or null flags array gives false; a flag of 0 always matches.
            if (flag == (source & flag)) {
               // 只要 满足 一个 即可
                result = true;
                break;
            }
        }

        return result;
    }
    
    /**
     * @param source 初始值
     * @param flags 待剔除 的 标志
     * @return 排除后 结果
     */
    public static int clearFlags(int source, int... flags) {
        int result = source;

        for (int i = 0; flags != null && i < flags.length; i++) {
            // 1 & ~2 = 1
            result = result & ~flags[i];
        }

        return result;
    }

    /**
     * 静默关闭
     * @param t
     * @param <T>
     * @return null
     */
    public static <T extends Closeable> T closeQuietly(T t) {

        if (null != t) {
            try {
                t.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Returning null lets callers close and clear a field in one assignment.
        return null;
    }

    /**
     * 通过 无参构造 创建 实例，失败时 抛出 RuntimeException
     */
    public static <T extends Object> T newInstance(Class<? extends T> clazz) {
        Exception ex = null;

        try {
            Constructor<? extends T> constructor = clazz.getDeclaredConstructor();
            // setAccessible allows private no-argument constructors to be used.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (InstantiationException
                | IllegalAccessException
                | NoSuchMethodException
                | InvocationTargetException e) {
            ex = e;
            e.printStackTrace();

        }
        // Only the message is kept; the original exception is not chained as the cause.
        throw new RuntimeException(ex.getLocalizedMessage());
    }

    /**
     * 回收 Bitmap
     * @return null
     */
    public static Bitmap recycleBitmap(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return null;
    }
    
    public static float clampFloat(float value, float min, float max) {
        // If min is greater than max, the value always ends up as min.
        return value < min ? min : (value > max ? max : value);
    }

    public static int clampInt(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static long clampLong(long value, long min, long max) {
        return value < min ? min : (value > max ? max : value);
    }


    /**
     * @param value
     * @return 解析失败 时 返回 0
     */
    public static float parseFloatOrZero(String value) {
        if (hasText(value)) {
            try {
                return Float.parseFloat(value);
            } catch (Exception e) {
                Logger2.logErrorWithThrowable(TAG, "str2Float: ", e);
            }
        }
        return 0F;
    }

    /**
     * @param value
     * @return 解析失败 时 返回 0
     */
    public static int parseIntOrZero(String value) {
        if (hasText(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                Logger2.logErrorWithThrowable(TAG, "str2Int: ", e);
            }
        }
        return 0;
    }

    /**
     * @param value
     * @return 解析失败 时 返回 0
     */
    public static long parseLongOrZero(String value) {
        if (hasText(value)) {
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
                Logger2.logErrorWithThrowable(TAG, "str2Long: ", e);
            }
        }
        return 0;
    }

}
