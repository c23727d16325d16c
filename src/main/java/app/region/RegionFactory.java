/*
 * Builds a Region from a name and a domain, adds it to the given list, and returns it.
 */
package app.region;

import com.amazonaws.regions.Region;

import java.util.ArrayList;

public final class RegionFactory {
    public static Region createRegion(String regionName, String domain, ArrayList<Region> list) {
        Region region = new Region(regionName, domain);
        list.add(region);
        return region;
    }
}
