package queue;

import reactive.ResultSource;

/**
 * @param <T> the value type to return
 */
public interface ResultProvider<T> {

    /**
     * Returns the result source this provider exposes.
     */
    ResultSource<T> getResult();
}
