package label;

import app.account.AccountBindingManager;
import app.model.RecordInfo;

import io.reactivex.functions.Function;

/**
 * Reads the signed-in user's stored account row (the talent account table) after a profile change
 * broadcast, for the user space page to show the changed name, gender and intro. The row is handed
 * on as the first element; it is null when the account is not stored.
 */
public final class LabelFilter implements Function<String, RecordInfo[]> {
    public final String userId;

    public LabelFilter(String userId) {
        this.userId = userId;
    }

    @Override
    public RecordInfo[] apply(String ignored) {
        return new RecordInfo[]{AccountBindingManager.getInstance().getTalentAccount(userId)};
    }
}
