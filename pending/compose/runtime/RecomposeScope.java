/*
 * Tracks one recomposable region: the composition it belongs to, its anchor in slot storage, the
 * content lambda to rerun and a bit-flag word. Both ways of invalidating, handleChange and
 * invalidate, forward to the owning composition through recordScopeInvalidation. With no
 * composition attached, nothing is recorded.
 */
package compose.runtime;

import androidx.compose.runtime.collection.IdentityArrayMap;
import androidx.compose.runtime.collection.IdentityArraySet;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeScope implements ScopeOwner, Invalidatable {
    public Anchor anchor;
    public Function2<? super Composer, ? super Integer, Unit> content;
    public Composition composition;
    public int flags;
    public IdentityArraySet instances;
    public IdentityArrayMap trackedInstances;
    public int trackedInvalidation;

    public RecomposeScope(Composition composition) {
        this.composition = composition;
    }

    @Override
    public void setComposable(Function2<? super Composer, ? super Integer, Unit> content) {
        this.content = content;
    }

    /**
     * Needs both an owner and an anchor, and the anchor must still be valid; a missing owner or
     * anchor gives false.
     */
    public final boolean getCanRecompose() {
        Anchor scopeAnchor;
        Composition owner = this.composition;
        return (owner == null || (scopeAnchor = this.anchor) == null) ? false : scopeAnchor.getValid();
    }

    /**
     * The changed instance is not passed on. A missing composition or a null result both become
     * IGNORED.
     */
    public final InvalidationResult handleChange(Object instance) {
        Composition owner = this.composition;
        InvalidationResult recordScopeInvalidation = owner != null ? owner.recordScopeInvalidation(this, null) : null;
        return recordScopeInvalidation == null ? InvalidationResult.IGNORED : recordScopeInvalidation;
    }

    /**
     * Bit 0x20 of flags holds this setting, and the other bits are left untouched.
     */
    public final void setRequiresRecompose(boolean required) {
        if (required) {
            this.flags |= 0x20;
        } else {
            this.flags &= ~0x20;
        }
    }

    @Override
    public void invalidate() {
        Composition owner = this.composition;
        if (owner != null) {
            owner.recordScopeInvalidation(this, null);
        }
    }
}
