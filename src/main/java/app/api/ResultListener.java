/*
 * Generic callback receiving one value whose type is bounded by Result.
 */
package app.api;

public interface ResultListener<R extends Result> {
    void onResult(R r);
}
