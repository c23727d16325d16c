package collections;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The queue of a pool: objects given back wait here until poll hands them out again.
 */
public class LockObject extends ConcurrentLinkedQueue<Object> {
}
