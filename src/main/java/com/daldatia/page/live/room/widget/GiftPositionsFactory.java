/*
 * Builds a list of 25 fixed gift positions as fractions. Each point is given in units out of 480;
 * both coordinates are divided by 480 and shifted by the same constant, and y is then moved down
 * by a further 0.15. A new list is built on each call.
 */
package com.daldatia.page.live.room.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.util3.ListUtil;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class GiftPositionsFactory extends Lambda implements Function0 {
    public GiftPositionsFactory() {
        super(0);
    }

    public static final GiftPositionsFactory INSTANCE = new GiftPositionsFactory();

    @Override
    public Object invoke() {
        Pair[] array = {
                new Pair(344, 124), new Pair(375, 148), new Pair(306, 129),
                new Pair(341, 163), new Pair(374, 189), new Pair(276, 154),
                new Pair(305, 177), new Pair(335, 202), new Pair(354, 222),
                new Pair(210, 136), new Pair(237, 169), new Pair(263, 196),
                new Pair(291, 223), new Pair(323, 250), new Pair(161, 126),
                new Pair(185, 168), new Pair(212, 198), new Pair(236, 231),
                new Pair(267, 256), new Pair(297, 277), new Pair(141, 162),
                new Pair(153, 199), new Pair(180, 234), new Pair(221, 271),
                new Pair(258, 300)
        };
        List list = ListUtil.listOfVarargs(array);
        Iterable<Pair> iterable = (Iterable) list;
        // Sizes the output list to the input's size, or to 10 when the size is unknown.
        ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // Scales points given on a 480-unit grid to fractions, with a fixed offset.
        for (Pair point : iterable) {
            // For (344, 124): x = 344/480 - 0.035714287 ≈ 0.7167 - 0.0357 = 0.6810, and y =
            // 124/480 - 0.035714287 + 0.15 ≈ 0.2583 - 0.0357 + 0.15 = 0.3726.
            mapped.add(new Pair(
                    ((Number) point.getFirst()).floatValue() / 480f - 0.035714287f,
                    ((Number) point.getSecond()).floatValue() / 480f - 0.035714287f + 0.15f
            ));
        }
        return mapped;
    }
}
