package app.chorus;

import java.util.List;
import kj.c_2;

public class RecordImageList extends BaseResponse2 {

    /**
     * The JSON keys are single letters, so renaming a field does not change the wire format.
     */
    @c_2("c")
    public String mRecordImageHead;

    @c_2("a")
    public List<RecordImage> mRecordImgs;

    public static class RecordImage {

        @c_2("a2")
        public String mId;

        @c_2("a4")
        public String mRecordId;

        @c_2("a1")
        public String mUrl;

        @c_2("a3")
        public String mFlag;
    }
}
