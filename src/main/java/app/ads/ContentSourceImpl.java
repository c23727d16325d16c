package app.ads;

/** The ads content configuration ConfigHolder starts with. */
public class ContentSourceImpl implements ContentSource {
}
