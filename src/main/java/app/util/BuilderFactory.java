package app.util;

public final class BuilderFactory {
    /**
     * 创建一个 {@link StringBuilder} 对象
     *
     * @return 新的 StringBuilder
     */
    public static StringBuilder newStringBuilder(int offset) {
        // Called only for its side effects; its return value is not used.
        KuroAppUtils.getServerUrl(offset);
        return new StringBuilder();
    }
}
