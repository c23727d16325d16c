package at;

import kotlinx.coroutines.flow.MutableStateFlow;

/** kotlinx.coroutines.flow.StateFlowKt under the shortened name the code calls: a(value) is MutableStateFlow(value). */
public final class StateFlowKt {
    private StateFlowKt() {
    }

    public static <T> MutableStateFlow<T> a(T value) {
        return kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(value);
    }
}
