/*
 * Extends SongTypeLimited with getValue, which returns an untyped Object.
 */
package app.chorus;

public interface ValueSupplier extends SongTypeLimited {

    Object getValue();

}
