package app.chorus;

import kj.c_2;

/**
 * Response holding a single "url" value from the server.
 */
public class UrlResult extends BaseResponse2 {
    @c_2("url")
    public String mUrl;
}
