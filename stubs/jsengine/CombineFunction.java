package jsengine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Stands in for the ads SDK's result combiner (not served): once every task is done it gives their
 * results, in order.
 */
public final class CombineFunction implements Callable<Object> {
    public final List tasks;
    public final Object input;

    public CombineFunction(List tasks, Object input) {
        this.tasks = tasks;
        this.input = input;
    }

    @Override
    public Object call() throws Exception {
        List<Object> results = new ArrayList<>();
        for (Object task : tasks) {
            results.add(((Future) task).get());
        }
        return results;
    }
}
