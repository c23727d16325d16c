package gift2;

import app.audio3.ObjectPool;

/**
 * Makes the floating price views of a gift dialog's pool, in the dialog's context.
 */
public final class GiftPayViewFactory implements ObjectPool.Factory<GiftPayView> {
    public final GiftDialog dialog;

    public GiftPayViewFactory(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public GiftPayView newObject() {
        return new GiftPayView(dialog.requireContext(), null, 0, 0);
    }
}
