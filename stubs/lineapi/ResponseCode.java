package lineapi;

/** The LINE SDK's response codes (SDK not served) under the package the code imports them from. */
public enum ResponseCode {
    SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR
}
