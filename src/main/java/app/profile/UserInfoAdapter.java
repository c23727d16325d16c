/*
 * Binds rows of personal details into the user_infos_item layout, with one label and one value per
 * row. Each item's tag number picks the label string, and its content fills the value text.
 */
package app.profile;

import android.content.Context;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import adapter.BaseViewHolder;
import app.member.ExactPersonalInfo;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfoAdapter extends BaseAdapter2 {
    public UserInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType, Object obj, int position) {
        ExactPersonalInfo item = (ExactPersonalInfo) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        String tagTxt = null;
        // Tags 0 to 6 map to the pId, sex, birthday, constellation, feeling, occupation and area
        // labels. Any other tag leaves tagTxt null, which is handed to setText unchanged. For
        // example, tag 3 shows the constellation label beside item.content.
        switch (item.tag) {
            case 0:
                tagTxt = getAppContext().getString(R.string.pId);
                break;
            case 1:
                tagTxt = getAppContext().getString(R.string.sex);
                break;
            case 2:
                tagTxt = getAppContext().getString(R.string.birthday);
                break;
            case 3:
                tagTxt = getAppContext().getString(R.string.constellation);
                break;
            case 4:
                tagTxt = getAppContext().getString(R.string.feeling);
                break;
            case 5:
                tagTxt = getAppContext().getString(R.string.occupation);
                break;
            case 6:
                tagTxt = getAppContext().getString(R.string.area);
                break;
            default:
                break;
        }
        holder.views.setText(R.id.tag_tv, tagTxt);
        holder.views.setText(R.id.content_tv, item.content);
    }

    @Override
    public int getLayoutResource(int viewType) {
        // Every row uses the same layout regardless of viewType.
        return R.layout.user_infos_item;
    }
}
