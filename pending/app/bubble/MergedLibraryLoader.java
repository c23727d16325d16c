package app.bubble;

/**
 * Library code that R8 merged into BubbleSoundLoader and DownloadFileCallback (a Room query, a
 * lock timeout of the event store, an event listener); nothing of the app creates it.
 */
public final class MergedLibraryLoader implements o.Function, nd.q_2.b_2, ji.a_2.a_3 {
    public final int type;
    public final String filePath;

    public MergedLibraryLoader(int type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }

    @Override
    public Object apply(Object input) {
        switch (type) {
            case 0:
                return ((f3.b_2) input).W0();
            case 3:
                {
                    String filePath = this.filePath;
                    ((f3.b_2) input).v(filePath);
                    return null;
                }
            default:
                {
                    Throwable e = (Throwable) input;
                    dd.b_2 encoding = nd.q_2.h0;
                    // Every type other than 0 and 3 lands here, wrapping the failure as a lock
                    // timeout with the original throwable as cause.
                    throw new od.a_2("Timed out while trying to acquire the lock.", e);
                }
        }
    }

    @Override
    public void a(ji.b_2 event) {
        int value = kh.w_2.c;
    }
}
