package app.util;

/**
 * Another name that callers give KuroAppUtils: the same helpers.
 */
public class CommonUtils extends KuroAppUtils {
}
