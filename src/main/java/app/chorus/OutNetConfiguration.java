/*
 * Decides whether URLs inside a text span may be turned into styled spans, using a Gson-read
 * policy made of per-category Configuration rules, a list of channel names that bypass those
 * rules, and a list of allowed hosts. highlightUrls first requires a non-empty host list, then
 * either finds the channel among the users or asks the Configuration stored under the
 * MessageCategory key, and only then scans the text with the WEB_URL pattern. A single policy
 * instance can be kept in the static outNetConfiguration slot through its getter and setter.
 */
package app.chorus;

import android.support.v4.media.StringBuilderFactory;
import android.text.Spannable;

import androidx.arch.core.util.Function;
import com.google.gson.annotations.SerializedName;
import util.ObjectPrinter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import util.ObjectPrinter;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OutNetConfiguration {
    public static final OutNetCompanion Companion = new OutNetCompanion(null);

    private static final Pattern WEB_URL = Pattern.compile("(?:http|https)://(?:www\\.)?([\\w-.]+)(?:(/[\\w-./?%&=]*)?)");

    @SerializedName("a")
    private Map<Integer, Configuration> configs;

    @SerializedName("c")
    private List<String> domains;

    @SerializedName("b")
    private List<String> users;

    private static OutNetConfiguration outNetConfiguration;

    public static final OutNetConfiguration getOutNetConfiguration() {
        return outNetConfiguration;
    }

    public static final void setOutNetConfiguration(OutNetConfiguration outNetConfiguration) {
        OutNetConfiguration.outNetConfiguration = outNetConfiguration;
    }

    /**
     * Per-category rule: type selects the matching mode, and the support and notSupport lists hold
     * channel names.
     */
    public static final class Configuration {

        public static final String ALL_MATCH = "1";

        public static final String DEFAULT_MATCH = "2";

        public static final String DEFAULT_NOT_MATCH = "3";

        public static final ConfigCompanion Companion = new ConfigCompanion(null);

        @SerializedName("a2")
        private List<String> notSupport;

        @SerializedName("a1")
        private List<String> support;

        @SerializedName("a3")
        private String type;

        /**
         * Type 1 allows every channel; type 2 allows a null or empty channel and any channel not
         * in notSupport; any other type, including 3 or null, allows only a non-empty channel
         * listed in support. For example, with type 2 and notSupport [x], channel x is refused and
         * channel y is allowed.
         */
        public final boolean isAllowed(String channelName) {
            if (Intrinsics.areEqual(type, ALL_MATCH)) {
                return true;
            }
            if (Intrinsics.areEqual(type, DEFAULT_MATCH)) {
                return (channelName == null || channelName.length() == 0) || !notSupport.contains(channelName);
            }
            return (channelName == null || channelName.length() == 0) ? false : support.contains(channelName);
        }

        public static final class ConfigCompanion {
            public ConfigCompanion(DefaultConstructorMarker marker) {
            }
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Configuration)) {
                return false;
            }
            Configuration configuration = (Configuration)obj;
            return Intrinsics.areEqual(support, configuration.support) && Intrinsics.areEqual(notSupport, configuration.notSupport) && Intrinsics.areEqual(type, configuration.type);
        }

        public int hashCode() {
            // Treats a null support, notSupport or type as 0, like equals, which
            // tolerates nulls.
            return ((((support == null ? 0 : support.hashCode()) * 31) + (notSupport == null ? 0 : notSupport.hashCode())) * 31) + (type == null ? 0 : type.hashCode());
        }

        public String toString() {
            StringBuilder builder = StringBuilderFactory.create("Configuration(support=");
            builder.append(support);
            builder.append(", notSupport=");
            builder.append(notSupport);
            builder.append(", type=");
            return ObjectPrinter.finish(builder, type, ')');
        }
    }

    public static final class OutNetCompanion {
        public OutNetCompanion(DefaultConstructorMarker marker) {
        }

    }

    public enum MessageCategory {
        /**
         * 公告通知
         */
        MESSAGE_NOTIFICATION(1),

        MESSAGE_COMMENT(2),

        /**
         * 私聊消息
         */
        MESSAGE_PRIVATE_CHAT(3),

        /**
         * 动态文字
         */
        DYNAMIC_TEXT(4),

        DYNAMIC_DETAILS(5),

        /**
         * 动态评论
         */
        DYNAMIC_COMMENTS(6),

        /**
         * 在线玩家评论
         */
        ONLINE_PLAYER_COMMENTS(7),

        /**
         * 个性签名简介
         */
        PERSONAL_SIGNATURE_DESCRIPTION(8),

        /**
         * 直播公屏
         */
        LIVE_PUBLIC_CHAT(9),

        /**
         * 直播公屏系统消息
         */
        LIVE_PUBLIC_CHAT_SYSTEM_NEWS(10);


        private final int key;

        MessageCategory(int key) {
            this.key = key;
        }

        public final int getKey() {
            return this.key;
        }
    }



    /**
     * Returns true only if at least one URL span was set, and false at once when no hosts are
     * configured or the channel fails the category rule.
     */
    public final boolean highlightUrls(Spannable spannable, MessageCategory messageCategory, String channelName, Function<String, Object> transform) {
        Collection<String> domains = this.domains;
        boolean highlighted = false;
        if (domains == null || domains.isEmpty()) {
            return false;
        }
        // listed users skip the per-category check
        List<String> users = this.users;
        if (users == null || !CollectionsKt.contains(users, channelName)) {
            Map<Integer, Configuration> configs = this.configs;
            Configuration configuration;
            // A missing configs map or no Configuration under this category's key refuses the
            // channel, as does a rule that rejects it.
            if (configs == null || (configuration = configs.get(messageCategory.getKey())) == null
                    || !configuration.isAllowed(channelName)) {
                return false;
            }
        }
        Matcher matcher = WEB_URL.matcher(spannable);
        while (matcher.find()) {
            if (matcher.groupCount() >= 2) {
                String url = matcher.group();
                String host = matcher.group(1);
                if (host != null && this.domains.contains(host)) {
                    // transform turns the matched URL text into the span object, so each matched
                    // URL gets its own span over exactly the match bounds.
                    spannable.setSpan(transform.apply(url), matcher.start(), matcher.end(), 33);
                    highlighted = true;
                }
            }
        }
        return highlighted;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OutNetConfiguration)) {
            return false;
        }
        OutNetConfiguration outNetConfiguration = (OutNetConfiguration)obj;
        // Compares configs, users and domains only, the same fields hashCode combines.
        return Intrinsics.areEqual(configs, outNetConfiguration.configs) && Intrinsics.areEqual(users, outNetConfiguration.users) && Intrinsics.areEqual(domains, outNetConfiguration.domains);
    }

    public int hashCode() {
        Map<Integer, Configuration> configs = this.configs;
        int result = (configs == null ? 0 : configs.hashCode()) * 31;
        List<String> users = this.users;
        result = (result + (users == null ? 0 : users.hashCode())) * 31;
        List<String> domains = this.domains;
        return result + (domains != null ? domains.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = StringBuilderFactory.create("OutNetConfiguration(configs=");
        builder.append(configs);
        builder.append(", users=");
        builder.append(users);
        builder.append(", domains=");

        return ObjectPrinter.finish(builder, domains, ')');
    }
}
