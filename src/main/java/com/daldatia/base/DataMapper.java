package com.daldatia.base;

import app.chorus.ObjectBox;
import app.vehicle.AllVehicleList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

/**
 * The mappers the app's Rx chains name. PAIR_BUILDER packs two results (an offline record's rank
 * and its score detail) into one box, in that order, as the star page reads it. ITEMS_EXTRACTOR
 * takes the vehicles out of the vehicle list reply (none for a reply without a list), as the
 * vehicle refresh hands them on to its downloads.
 */
public final class DataMapper implements BiFunction<Object, Object, ObjectBox>, Function<Object, List> {
    public static final DataMapper PAIR_BUILDER = new DataMapper();
    public static final DataMapper ITEMS_EXTRACTOR = new DataMapper();

    @Override
    public ObjectBox apply(Object first, Object second) {
        ObjectBox box = new ObjectBox();
        box.mList = new ArrayList<>();
        box.mList.add(first);
        box.mList.add(second);
        return box;
    }

    @Override
    public List apply(Object response) {
        List vehicles = ((AllVehicleList) response).getVehicles();
        return vehicles != null ? vehicles : Collections.emptyList();
    }
}
