/*
 * Response to finishing a guide task, read through TextLabelSource. The title is a fixed string
 * resource, the subtitle is the image URL, and the hint is the text field. The three fields are
 * null unless deserialization sets them, because neither constructor assigns them.
 */
package app.guide;

import util.ObjectPrinter;

import android.support.v4.media.StringBuilderFactory;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import app.chorus.BaseResponse2;
import app.store.TextLabelSource;

public final class GuideTaskReward extends BaseResponse2 implements TextLabelSource {

    @SerializedName(value = "a")
    private final String _tintImgUrl = null;
    @SerializedName(value = "b")
    private final String _tintStr = null;
    @SerializedName(value = "c")
    private final Integer type = null;

    @Override
    public String getTitle() {
        // The title does not come from the response; every reward shows the same resource string.
        return HeroApplication.instance.getString(R.string.store_10);
    }

    @Override
    public String getSubtitle() {
        return _tintImgUrl;
    }

    @Override
    public String getHint() {
        return _tintStr;
    }

    public GuideTaskReward() {
        // Passes nulls to the four-argument constructor, whose body assigns nothing.
        this(null, null, null, 7);
    }

    public GuideTaskReward(String tintImgUrl, String tintStr, Integer type, int defaultsMask) {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GuideTaskReward)) return false;

        GuideTaskReward that = (GuideTaskReward) o;
        // Compares only the three fields declared here.
        if (!Intrinsics.areEqual(_tintImgUrl, that._tintImgUrl)) return false;
        if (!Intrinsics.areEqual(_tintStr, that._tintStr)) return false;
        if (!Intrinsics.areEqual(type, that.type)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = (_tintImgUrl != null ? _tintImgUrl.hashCode() : 0);

        result = 31 * result + (_tintStr != null ? _tintStr.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringBuilderFactory.create("GuideTaskReward(_tintImgUrl=")
                .append(_tintImgUrl).append(", _tintStr=").append(_tintStr).append(", type=");
        return ObjectPrinter.finish(sb, type, ')');
    }
}
