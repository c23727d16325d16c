/*
 * Supplies on demand the table of digit image ids for one bingo variant, used as the initializer
 * of a Kotlin lazy value in BingoView.setBingo. Entry i holds the image for digit i, so the caller
 * indexes it with a character's offset from '0'.
 */
package com.daldatia.page.live.room.widget;

import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DigitIdsSupplier extends Lambda<Integer[]> implements Function0<Integer[]> {
    /**
     * Fixed at construction; chooses which table invoke returns.
     */
    public final int variant;

    public DigitIdsSupplier( int variant ) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super( 0 );
        this.variant = variant;
    }

    @Override
    public Integer[] invoke() {
        // Each call builds a new array; the lazy wrapper in BingoView keeps the first result.
        switch (variant) {
            case 0:
                return new Integer[]{
                        R.drawable.kr_bingo_0_0,
                        R.drawable.kr_bingo_0_1,
                        R.drawable.kr_bingo_0_2,
                        R.drawable.kr_bingo_0_3,
                        R.drawable.kr_bingo_0_4,
                        R.drawable.kr_bingo_0_5,
                        R.drawable.kr_bingo_0_6,
                        R.drawable.kr_bingo_0_7,
                        R.drawable.kr_bingo_0_8,
                        R.drawable.kr_bingo_0_9
                };
            case 1:
                return new Integer[]{
                        R.drawable.kr_bingo_1_0,
                        R.drawable.kr_bingo_1_1,
                        R.drawable.kr_bingo_1_2,
                        R.drawable.kr_bingo_1_3,
                        R.drawable.kr_bingo_1_4,
                        R.drawable.kr_bingo_1_5,
                        R.drawable.kr_bingo_1_6,
                        R.drawable.kr_bingo_1_7,
                        R.drawable.kr_bingo_1_8,
                        R.drawable.kr_bingo_1_9
                };
            case 2:
                return new Integer[]{
                        R.drawable.kr_bingo_2_0,
                        R.drawable.kr_bingo_2_1,
                        R.drawable.kr_bingo_2_2,
                        R.drawable.kr_bingo_2_3,
                        R.drawable.kr_bingo_2_4,
                        R.drawable.kr_bingo_2_5,
                        R.drawable.kr_bingo_2_6,
                        R.drawable.kr_bingo_2_7,
                        R.drawable.kr_bingo_2_8,
                        R.drawable.kr_bingo_2_9
                };

        }

        // Variant 3 and any other value fall through to null, which BingoView treats as having no
        // digit images.
        return null;
    }
}
