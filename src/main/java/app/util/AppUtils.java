package app.util;

/**
 * The name that most callers give KuroAppUtils: the same helpers.
 */
public class AppUtils extends KuroAppUtils {
}
