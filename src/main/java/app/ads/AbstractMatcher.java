package app.ads;

/** Base of the ads SDK's character matchers (its copy of a CharMatcher); CharMatcherBase names the matcher that matches nothing. */
public abstract class AbstractMatcher {
}
