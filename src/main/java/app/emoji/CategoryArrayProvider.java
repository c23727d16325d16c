/*
 * Supplies EmojiManager's emoji groups through one shared, stateless Function0.
 */
package app.emoji;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CategoryArrayProvider extends Lambda<EmojiGroup[]> implements Function0<EmojiGroup[]> {
    /**
     * It holds no state, so this one instance can serve every caller.
     */
    public static final CategoryArrayProvider INSTANCE = new CategoryArrayProvider();

    @Override
    public EmojiGroup[] invoke() {
        return EmojiManager.INSTANCE.getEmojiGroups();
    }

    public CategoryArrayProvider() {
        super(0);
    }
}
