package record;

/**
 * Stands in for the ads SDK's stored record (not served), written from its one caller: a
 * "name=value" text read into its name and value; the key is its name.
 */
public final class DataRecord {
    public final String name;
    public final String value;
    public final String key;

    public DataRecord(String data) {
        int split = data == null ? -1 : data.indexOf('=');
        name = split > 0 ? data.substring(0, split).trim() : null;
        value = split > 0 ? data.substring(split + 1).trim() : null;
        key = name;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
