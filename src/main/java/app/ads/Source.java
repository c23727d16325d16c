package app.ads;

/** A source that TimestampedSource stamps. */
public interface Source {
}
