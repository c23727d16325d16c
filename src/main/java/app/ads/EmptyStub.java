/*
 * RequestWrapperBase subclass that adds no fields or behavior of its own.
 */
package app.ads;

public final class EmptyStub extends RequestWrapperBase {}
