/*
 * Adapts two optional CharSequence callbacks to InputCallback: a submitted input goes to
 * textChangedCallback and a dismissed input to beforeTextChangedCallback. A null callback means
 * that event is dropped.
 */
package app.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.download3.InputCallback;

public final class TextChangeListener implements InputCallback {
    public final Function1<CharSequence, Unit> beforeTextChangedCallback;
    public final Function1<CharSequence, Unit> textChangedCallback;

    /**
     * The first argument handles submission and the second dismissal; the casts only narrow the
     * wildcard types.
     */
    public TextChangeListener(Function1<? super CharSequence, Unit> textChangedCallback, Function1<? super CharSequence, Unit> beforeTextChangedCallback) {
        this.textChangedCallback = (Function1<CharSequence, Unit>) textChangedCallback;
        this.beforeTextChangedCallback = (Function1<CharSequence, Unit>) beforeTextChangedCallback;
    }

    @Override
    public void onInputSubmitted(CharSequence content) {
        Function1<CharSequence, Unit> function1 = this.textChangedCallback;
        if (function1 != null) {
            function1.invoke(content);
        }
    }

    @Override
    public void onInputDismissed(CharSequence content) {
        Function1<CharSequence, Unit> function1 = this.beforeTextChangedCallback;
        if (function1 != null) {
            function1.invoke(content);
        }
    }
}
