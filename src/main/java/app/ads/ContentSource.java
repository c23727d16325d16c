package app.ads;

/** The ads content configuration that ConfigHolder hands out. */
public interface ContentSource {
}
