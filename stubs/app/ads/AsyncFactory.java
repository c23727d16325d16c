package app.ads;

import jsengine.AsyncTask;

/**
 * Stands in for the ads SDK's signal source (not served): each one makes a task that gives its
 * signal (of type T).
 */
public interface AsyncFactory<T> {
    AsyncTask<T> createTask();
}
