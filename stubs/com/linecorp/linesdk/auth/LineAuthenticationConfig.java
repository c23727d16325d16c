package com.linecorp.linesdk.auth;

/** Stands in for the LINE SDK's login configuration (SDK not served): the channel id. */
public class LineAuthenticationConfig {
    public final String channelId;

    public LineAuthenticationConfig(Builder builder, Object unused) {
        this.channelId = builder.channelId;
    }

    public static class Builder {
        final String channelId;

        public Builder(String channelId) {
            this.channelId = channelId;
        }
    }
}
