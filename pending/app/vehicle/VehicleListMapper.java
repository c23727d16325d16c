package app.vehicle;

import app.audio3.FileUtils;
import callback.Mapper;
import com.daldatia.base.CachePaths;
import stream.Source;
import streamop.SingleValueSource;

import java.util.List;

/**
 * Maps a fetched list to the cached vehicle file path for the helper's play version.
 */
public final class VehicleListMapper implements Mapper {
    public final VehiclePlayHelper owner;
    public final int expectedSize;

    public VehicleListMapper(VehiclePlayHelper vehiclePlayHelper, int i) {
        this.owner = vehiclePlayHelper;
        this.expectedSize = i;
    }

    @Override
    public final Object apply(Object obj) {
        VehiclePlayHelper owner = this.owner;
        int expectedSize = this.expectedSize;
        List list = (List) obj;
        CachePaths cachePaths = CachePaths.INSTANCE;
        Integer version = owner.playVersion;
        // Directory plus version, e.g. version 3 gives the directory path ending in 3.
        String path = cachePaths.getVehicleRootDir() + version;
        // Emits the cached path only when every item arrived and the file exists, else an empty path.
        return list.size() == expectedSize && FileUtils.fileExists(path) ? Source.of(path) : new SingleValueSource<>("");
    }
}
