/*
 * An empty class with no fields or methods of its own.
 */
package share;

public class ShareRequest {
}
