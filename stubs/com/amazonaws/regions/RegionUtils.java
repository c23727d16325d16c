package com.amazonaws.regions;

/** Stands in for the AWS SDK's region lookup (SDK not served): a(name) is the region of that name. */
public final class RegionUtils {
    private RegionUtils() {
    }

    public static Region a(String name) {
        return new Region(name, "amazonaws.com");
    }
}
