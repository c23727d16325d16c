package lineapi;

/** The LINE SDK's login scopes (SDK not served) under the package the code imports them from. */
public enum LoginScope {
    BASIC
}
