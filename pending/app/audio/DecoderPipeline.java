/*
 * Builds a map from a leading key byte to a frame decoder, or wraps a task source and executor and
 * subscribes listeners to them. The default constructor pairs key -61 with CommandDecoder and key
 * -100 with SbcFrameDecoder, the same byte SbcFrameDecoder requires first in each frame. The
 * subscribe method casts both fields, so it expects the objects given to the second constructor.
 */
package app.audio;

import adapters.ConsumerAdapter;

import app.ads.AdCallback;
import app.ads.CallbackRunnable;
import app.ads.PendingTask;
import app.ads.SourceTask;
import app.ads.TaskExecutor;
import app.ads.TaskSource;

import collections.MapFactory;

import app.chorus.Pair2;

public final class DecoderPipeline {
    public final Object pipeline;
    public final Object buffer;

    public DecoderPipeline() {
        this.buffer = new AccompanimentManager(2048);
        Pair2[] decoders = new Pair2[2];
        Byte commandKey = (byte) -61;
        CommandDecoder commandDecoder = new CommandDecoder();
        decoders[0] = new Pair2<>(commandKey, commandDecoder);
        Byte audioKey = (byte) -100;
        SbcFrameDecoder audioDecoder = new SbcFrameDecoder();
        decoders[1] = new Pair2<>(audioKey, audioDecoder);
        this.pipeline = MapFactory.of(decoders);
    }

    public DecoderPipeline(TaskSource myBuffer, TaskExecutor myPipeline) {
        this.buffer = myBuffer;
        this.pipeline = myPipeline;
    }

    public void subscribe(AdCallback listener) {
        TaskExecutor pipeline = (TaskExecutor) this.pipeline;
        TaskSource buffer = (TaskSource) this.buffer;
        // The task reads from the source starting at 0, and the executor is passed again so the
        // callback runs on that executor.
        PendingTask task = pipeline.submit(new SourceTask(buffer, 0));
        ConsumerAdapter adapter = new ConsumerAdapter(listener);
        task.addListener(new CallbackRunnable(task, adapter), pipeline);
    }
}
