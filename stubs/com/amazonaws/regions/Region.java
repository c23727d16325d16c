package com.amazonaws.regions;

/** Stands in for the AWS SDK's region (SDK not served): a name and a domain. */
public class Region {
    private final String name;
    private final String domain;

    public Region(String name, String domain) {
        this.name = name;
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public String getDomain() {
        return domain;
    }
}
