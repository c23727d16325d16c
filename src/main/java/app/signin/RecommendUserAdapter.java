/*
 * List adapter that shows recommended users as cells with avatar, name, gender icon, VIP badge and
 * intro, and lets the user toggle each one's checked flag by clicking it. Cell size is set once,
 * when a holder is created. bindItem fills the user views. A click flips RecommendUser.checked and
 * notifies that position with the "payload_select" tag, and onPartialBind reacts to that tag by
 * showing or hiding the check mark. collectPayloads appends the same tag to any payload list it is
 * given.
 */
package app.signin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adapter.BaseViewHolder;
import app.audio3.ImageLoader;
import app.ui4.BaseListAdapter;
import com.lorvevo.app.kge.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecommendUserAdapter extends BaseListAdapter<RecommendUser> {
    public RecommendUserAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public int getLayoutResource(int i) {
        return R.layout.layout_recommend_user_item;
    }

    // each item takes a third of the list's width and height
    @Override
    public void onViewHolderCreated(BaseViewHolder baseViewHolder, int i) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        // The size comes from the list's current size. A 900x600 list gives 300x200 cells, and
        // integer division drops the remainder, so a width of 1000 gives 333. Before layout,
        // getWidth and getHeight return 0.
        ViewGroup recyclerView = getRecyclerView();
        // With no list attached, the item keeps the size from its layout resource.
        if (recyclerView != null) {
            ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
            // Params are null for a view that has none yet, and that dimension is then left as it
            // is.
            if (layoutParams != null) {
                layoutParams.width = recyclerView.getWidth() / 3;
            }
            ViewGroup.LayoutParams layoutParams2 = baseViewHolder.itemView.getLayoutParams();
            if (layoutParams2 != null) {
                layoutParams2.height = recyclerView.getHeight() / 3;
            }
        }
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int i, RecommendUser recommendUser, int i2) {
        RecommendUser recommendUser2 = recommendUser;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(recommendUser2, "item");
        ImageLoader.Builder imageHelperOrDefault = getImageHelperOrDefault();
        imageHelperOrDefault.urlPath = recommendUser2.getRecommendHeadUrl();
        imageHelperOrDefault.requestOptions = ImageLoader.getDefaultOptions();
        imageHelperOrDefault.into(baseViewHolder.findImageView(R.id.recommend_user_item_icon));
        baseViewHolder.views.setText(R.id.recommend_user_item_name, recommendUser2.getRecommendNickName());
        // Sex code 0 maps to the male icon. Every other value, unknown codes included, shows the
        // female icon.
        baseViewHolder.views.setImageResource(R.id.recommend_user_item_sex, recommendUser2.getRecommendSex() == 0 ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
        baseViewHolder.views.setVisible(R.id.recommend_user_item_vip, 1 == recommendUser2.getVip());
        baseViewHolder.views.setText(R.id.recommend_user_item_tag, recommendUser2.getRecommendIntro());
    }

    @Override
    public void onPartialBind(BaseViewHolder baseViewHolder, int i, RecommendUser recommendUser, int i2, Object obj) {
        RecommendUser recommendUser2 = recommendUser;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(recommendUser2, "t");
        Intrinsics.checkNotNullParameter(obj, "payload");
        super.onPartialBind(baseViewHolder, i, recommendUser2, i2, obj);
        // Only this tag touches the check mark. Any other payload gets only the superclass
        // handling above.
        if (Intrinsics.areEqual(obj, "payload_select")) {
            baseViewHolder.views.setVisible(R.id.recommend_user_item_check, recommendUser2.checked);
        }
    }

    // toggles the item and refreshes only its check mark
    @Override
    public void dispatchItemClick(View view, int i, RecommendUser recommendUser, int i2) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recommendUser, "item");
        super.dispatchItemClick(view, i, recommendUser, i2);
        recommendUser.checked = !recommendUser.checked;
        // The position passed on is i2, not i, and the change covers exactly that one item. The
        // tag lets onPartialBind update the check view without refilling the avatar and text.
        notifyItemRangeChanged(i2, 1, "payload_select");
    }

    @Override
    public void collectPayloads(int i, List<Object> list) {
        Intrinsics.checkNotNullParameter(list, "payloads");
        // Appends without looking at the position, so every item receives the selection tag.
        list.add("payload_select");
    }
}
