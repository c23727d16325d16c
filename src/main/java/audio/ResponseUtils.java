package audio;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * What the network layer's call adapters hand on of a successful reply.
 */
public final class ResponseUtils {
    private ResponseUtils() {
    }

    /**
     * The body of a successful reply. OkHttp has applied the cache rules (the m-max-age and
     * m-max-stale headers) already, so the body is handed on as it came, from the network or from
     * the cache; a reply without a body answers an empty one.
     */
    public static ResponseBody applyCacheControl(Response<ResponseBody> response) {
        ResponseBody body = response.body();
        return body != null ? body : ResponseBody.create(new byte[0], null);
    }
}
