/*
 * Wraps the one YTSelroVexItemView given at construction in a new ViewHolderImpl on each invoke,
 * so every holder it creates shares that same view.
 */
package app.selrovex.youtube;

import com.daldatia.page.live.selrovex.youtube.ytImport.YTSelroVexItemView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ui.holder.ViewHolderImpl;

public final class ItemViewFactory extends Lambda implements Function0 {
    public final YTSelroVexItemView view;

    @Override 
    public Object invoke() {
        return new ViewHolderImpl(this.view);
    }

    public ItemViewFactory(YTSelroVexItemView view) {
        super(0);
        this.view = view;
    }
}
