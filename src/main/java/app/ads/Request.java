package app.ads;

/** An ads request that RequestWrapperBase wraps. */
public interface Request {
}
