package androidx.annotation;

/** Stands in for the platform's RecentlyNonNull marker (in no served artifact): a plain annotation. */
public @interface RecentlyNonNull {
}
