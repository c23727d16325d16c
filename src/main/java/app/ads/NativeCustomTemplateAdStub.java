/*
 * Abstract binder stub for a custom template ad, built with a null interface descriptor and a
 * VERSION of 0.
 */
package app.ads;

public abstract class NativeCustomTemplateAdStub extends BaseBinderStub implements CustomTemplateAd {
    public static final int VERSION;

    static {
        VERSION = 0;
    }

    protected NativeCustomTemplateAdStub() {
        super((String) null);
    }
}
