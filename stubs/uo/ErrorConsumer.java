package uo;

/** io.reactivex.functions.Consumer (RxJava 2) under its shrunk name. */
public interface ErrorConsumer<T> extends io.reactivex.functions.Consumer<T> {
}
