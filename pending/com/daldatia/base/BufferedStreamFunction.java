/*
 * Maps each upstream value, cast to an OkHttp ResponseBody, to a Flowable created from an
 * LrcDownloadTask that holds this function and that body. The Flowable buffers every emitted item
 * while the subscriber falls behind. The three public string fields are set once in the
 * constructor and never changed here.
 */
package com.daldatia.base;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.Objects;

public class BufferedStreamFunction implements Function {

    public final String value1;
    public final String value2;
    public final String value3;

    public BufferedStreamFunction(AppConfig config, String value1, String value2, String value3) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    @Override
    public Object apply(Object input) {
        ResponseBody body;
        body = (ResponseBody) input;
        LrcDownloadTask task = new LrcDownloadTask(this, body);
        BackpressureStrategy mode = BackpressureStrategy.BUFFER;
        int bufferSize = Flowable.BUFFER_SIZE;
        // The mode is the BUFFER constant, so this check always passes.
        Objects.requireNonNull(mode, "mode is null");
        FlowableCreate flowable = new FlowableCreate(task, mode);
        return flowable;
    }

}
