/*
 * Holds one request's title, type, url, status and flag; the no-argument constructor leaves status
 * at 1 and the rest at 0 or null.
 */
package app.music.data;

public class RequestParams {
    public String title = null;
    public int type = 0;
    public String url = null;
    public int status = 1;
    public int flag = 0;

    public RequestParams() {
    }

    public RequestParams(String title, int type, String url, int status, int flag) {
        this.title = title;
        this.type = type;
        this.url = url;
        this.status = status;
        this.flag = flag;
    }
}
