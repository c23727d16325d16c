/*
 * Maps RxJava values for two separate flows. RESPONSE_MAPPER unwraps an ApiResponse to its data,
 * or throws ApiException with code 4007 and the response message, which ends the stream with an
 * error. SUCCESS_MAPPER only null-checks its Integer and returns
 * SongFileUtils.createCompereSong().
 */
package app.home.recommend;

import app.audio3.SongFileUtils;
import app.live.waiting.WaitingUsersPresenter;

import com.daldatia.base.ApiException;
import com.daldatia.network.ApiResponse;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * One stateless function object serves two mappings; kind picks the branch in apply. (The bytes
 * mapping that stood merged here, a library's, is BytesMapper.)
 */
public final class ResultMapper implements Function {
    public static final ResultMapper RESPONSE_MAPPER;
    public static final ResultMapper SUCCESS_MAPPER;
    /**
     * A kind of 0 selects the ApiResponse branch; any other value, not only 1, selects the song
     * branch.
     */
    public final int kind;

    static {
        RESPONSE_MAPPER = new ResultMapper(0);
        SUCCESS_MAPPER = new ResultMapper(1);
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
                Intrinsics.checkNotNullParameter(response, "it");
                if (!response.isSuccess()) {
                    throw new ApiException(4007, response.getMessage());
                }
                return response.data;
            }
            default: {
                Integer it = (Integer) result;
                int i = WaitingUsersPresenter.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(it, "it");
                return SongFileUtils.createCompereSong();
            }
        }
    }
}
