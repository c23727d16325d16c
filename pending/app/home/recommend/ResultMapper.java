package app.home.recommend;

import app.audio3.SongFileUtils;
import app.live.waiting.WaitingUsersPresenter;

import com.daldatia.base.ApiException;
import com.daldatia.network.ApiResponse;

import java.nio.charset.Charset;

/**
 * One stateless function object serves three mappings; kind picks the branch in apply, and any
 * kind other than 0 or 1 takes the bytes branch.
 */
public final class ResultMapper implements uo.f_2, dd.e_2 {
    public static final ResultMapper RESPONSE_MAPPER;
    public static final ResultMapper SUCCESS_MAPPER;
    public static final ResultMapper BYTES_MAPPER;
    public final int kind;

    static {
        RESPONSE_MAPPER = new ResultMapper(0);
        SUCCESS_MAPPER = new ResultMapper(1);
        BYTES_MAPPER = new ResultMapper(2);
    }

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object result) {
        switch (this.kind) {
            case 0: {
                ApiResponse response = (ApiResponse) result;
                int i = RecommendInterfaceImpl.DEFAULT_TYPE;
                cq.l_2.g(response, "it");
                // An unsuccessful response becomes an ApiException with code 4007 and the server
                // message, so it reaches the stream's error path and not its success path.
                if (!response.isSuccess()) {
                    throw new ApiException(4007, response.getMessage());
                }
                return response.data;
            }
            case 1: {
                Integer it = (Integer) result;
                int i = WaitingUsersPresenter.DEFAULT_TYPE;
                cq.l_2.g(it, "it");
                // The incoming Integer is only null-checked; the result does not depend on its
                // value.
                return SongFileUtils.createCompereSong();
            }
            default: {
                sh.b0_2 it2 = (sh.b0_2) result;
                // Encoding is fixed to UTF-8, not the platform default, so the bytes are the same
                // on every device.
                result = wh.a_2.b.i(it2).getBytes(Charset.forName("UTF-8"));
                return result;
            }
        }
    }
}
