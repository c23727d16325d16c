/*
 * Binds Friend records to rows of the find-friends list layout. Each bind toggles optional views
 * by which fields have text, loads the head image from headUrlPrefix joined with a per-friend
 * path, sets the gender icon and text fields, formats the public ID through a string resource, and
 * mounts a Compose medal badge. showUserName and headUrlPrefix are read on every bind, so a change
 * to either shows up when rows are next bound.
 */
package app.findfriends;

import android.content.Context;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import adapter.BaseViewHolder;

import app.audio3.ImageLoader;
import app.audio3.Utils;
import app.medal.MedalBadgeLambda;

import app.ui4.BaseListAdapter;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class FriendListAdapter extends BaseListAdapter<Friend> {
    /**
     * Chooses which of userName and userHead feeds the image path and which feeds the name text;
     * true, the default, takes the path from userName and the text from userHead.
     */
    public boolean showUserName = true;

    public String headUrlPrefix;

    public FriendListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, Friend item, int flags) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // The profile line acts as a fallback: it is shown only when constellation, area and
        // feeling are all null or empty, and is hidden as soon as any one of them has text.
        boolean hasNoExtendedInfo = !(item.hasConstellation() || item.hasArea() || item.hasFeeling());
        holder.views.setVisible(R.id.find_friends_item_user_profile, hasNoExtendedInfo);
        boolean hasPId = Utils.hasText(item.getPId());
        holder.views.setVisible(R.id.find_friends_item_p_id, hasPId);
        boolean hasConstellation = item.hasConstellation();
        holder.views.setVisible(R.id.find_friends_item_constellation, hasConstellation);
        boolean hasArea = item.hasArea();
        holder.views.setVisible(R.id.find_friends_item_area, hasArea);
        boolean hasFeeling = item.hasFeeling();
        holder.views.setVisible(R.id.find_friends_item_feeling, hasFeeling);

        ImageLoader.Builder builder = getImageHelperOrDefault();
        builder.urlPath = ImageLoader.joinUrl(headUrlPrefix, item.getDisplayName(showUserName));
        builder.requestOptions = ImageLoader.getDefaultOptions();
        builder.into(holder.findImageView(R.id.find_friends_item_user_head));

        ImageLoader.Builder genderBuilder = getImageHelperOrDefault();
        // The gender icon is a drawable resource set through signatureVersion rather than a URL;
        // code 1 selects the female drawable, any other code, including 0, the male one.
        genderBuilder.signatureVersion = item.getGenderCode() == 1 ? R.drawable.app_user_space_female : R.drawable.app_user_space_male;
        genderBuilder.into(holder.findImageView(R.id.find_friends_item_user_gender));

        String profile = item.getUserProfile();
        holder.views.setText(R.id.find_friends_item_user_profile, profile);

        String constellation = item.getConstellation();
        holder.views.setText(R.id.find_friends_item_constellation, constellation);

        String area = item.getArea();
        holder.views.setText(R.id.find_friends_item_area, area);

        String feeling = item.getFeeling();
        holder.views.setText(R.id.find_friends_item_feeling, feeling);

        String displayHead = item.getDisplayHead(showUserName);
        holder.views.setText(R.id.find_friends_item_user_name, displayHead);

        Locale locale = Locale.getDefault();
        String idStr = getAppContext().getString(R.string.find_friend_id_str);
        Intrinsics.checkNotNullExpressionValue(idStr, "context.getString(R.string.find_friend_id_str)");
        // Formats the ID template with exactly one argument, the pId, in the device default
        // locale.
        String formattedId = StringFormatter.formatWithLocale(new Object[]{item.getPId()}, 1, locale, idStr, "format(locale, format, *args)");
        holder.views.setText(R.id.find_friends_item_p_id, formattedId);

        ComposeView composeView = (ComposeView) holder.findView(R.id.find_friends_item_user_vip);
        // findView can return null; in that case no badge is set and the rest of the row stays
        // bound.
        if (composeView != null) {
            composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(
                -706335898, true, new MedalBadgeLambda(item, null)));
        }
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_find_friends_item;
    }
}
