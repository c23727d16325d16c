package banner;

/**
 * The page that a banner hands its clicks to: the banner casts it to the advertising page, which
 * opens the tapped advert.
 */
public interface BannerListener {
}
