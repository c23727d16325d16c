/*
 * Builds and draws a bingo banner. setBingo picks one of four variants, resolves a digit image for
 * each decimal digit of the number into a shared list, and resolves a title image, a multiplier
 * image and a background image for that variant. onDraw then sizes every part as a fixed fraction
 * of the background's intrinsic height through getSlotRatio, positions the parts per variant and
 * draws them in the background's own coordinate space. The variant field, the digit list and the
 * two drawables carry state from setBingo to onDraw, so nothing is drawn over the background until
 * setBingo has run.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import app.audio3.ExtensionsKt;

import java.util.List;

/**
 * Draws a bingo number as digit images, together with a title and a multiplier image,
 * over a background that depends on the variant.
 */
public class BingoView extends AppCompatImageView {

    /**
     * Digit images in display order, left to right; cleared and refilled by each accepted setBingo
     * call and read by onDraw to size, place and draw them.
     */
    public final Lazy< List< Drawable > > numListHolder     = LazyKt.lazy( ArrayListFactory.INSTANCE );
    /**
     * Title image for the current variant, sized by slot 0 of getSlotRatio.
     */
    public       Drawable                 bingoDrawable;
    /**
     * Multiplier image, sized by slot 1; variant 3 selects no resource id for it.
     */
    public       Drawable                 multiplierDrawable;
    /**
     * Last accepted variant, 0 to 3; getSlotRatio and onDraw read it to choose ratios, positions
     * and draw order.
     */
    public       int                      variant;

    private List< Drawable > getNumList() {
        return numListHolder.getValue();
    }

    // Bit 2 of defaultsMask drops attrs, bit 4 drops defStyleAttr.
    public BingoView( Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask ) {
        super( context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr );
    }

    /**
     * Passes mask 4: 4 & 2 is 0, so attrs is kept, and 4 & 4 is non-zero, so defStyleAttr becomes
     * 0.
     */
    public BingoView( Context context, AttributeSet attrs ) { this( context, attrs, 0, 4 ); }

    public final void setBingo( int variant, int bingo ) {
        // Only variants 0 to 3 are accepted; any other value returns before touching state, so the
        // previous digits, images and variant stay as they were.
        boolean b = variant >= 0 && variant < 4;
        if (!b) {
            return;
        }

        this.variant = variant;
        // The id table is built at most once per call, on the first digit, and then reused for the
        // rest; for variant 3 it is null, so no digits are added.
        Lazy< Integer[] > digitIds = LazyKt.lazy( new DigitIdsSupplier( variant ) );

        List< Drawable > numList = getNumList();
        numList.clear();

        // The number is split into its decimal characters; for -25 the '-' gives index '-' - '0' =
        // -3, which getOrNull maps to null, so only the 2 and 5 images are kept.
        char[] chars = String.valueOf( bingo ).toCharArray();
        for (char digit : chars) {
            Integer[] ids = digitIds.getValue();

            if (ids == null) {
                continue;
            }

            // The character's offset from '0' indexes the ten-entry table, so '7' picks entry 7.
            Integer id = ArraysKt.getOrNull( ids, digit - '0' );
            if (id == null) {
                continue;
            }

            // Digits whose image does not resolve are dropped, so the list can be shorter than the
            // number of characters.
            Drawable drawable = ExtensionsKt.resolveDrawable( this, id );
            if (drawable != null) {
                numList.add(drawable);
            }
        }

        Integer id = null;
        switch (variant) {
            case 0:
                id = R.drawable.kr_bingo_0_t;
                break;

            case 1:
                id = R.drawable.kr_bingo_1_t;
                break;

            case 2:
                id = R.drawable.kr_bingo_2_t;
                break;

            case 3:
                id = R.drawable.kr_bingo_3_t;
                break;
        }

        bingoDrawable = ExtensionsKt.resolveDrawable( this, id );

        // Variant 3 has no case here, so id stays null when the multiplier image is resolved.
        id = null;
        switch (variant) {
            case 0:
                id = R.drawable.kr_bingo_0_x;
                break;

            case 1:
                id = R.drawable.kr_bingo_be_yellow;
                break;

            case 2:
                id = R.drawable.kr_bingo_bei_white;
                break;
        }

        multiplierDrawable = ExtensionsKt.resolveDrawable( this, id );

        // resid stays 0 only for values the guard at the top already rejects.
        int resid = 0;
        switch (variant) {
            case 0:
                resid = R.drawable.kr_bingo_bg_0;
                break;

            case 1:
                resid = R.drawable.kr_bingo_bg_1;
                break;

            case 2:
                resid = R.drawable.kr_bingo_bg_2;
                break;

            case 3:
                resid = R.drawable.kr_bingo_bg_3;
                break;
        }

        // The background is set last; onDraw measures this drawable, so every part size follows
        // its intrinsic size.
        setImageResource( resid );
    }

    /**
     * Height of a part relative to the background height:
     * slot 0 is the title, slot 1 the multiplier, slot 2 a digit.
     */
    public final float getSlotRatio( int slot ) {
        // Each ratio is a part height over the background height for that variant; for example
        // variant 1 digits use 30/174 ≈ 0.172, so a 348-pixel-high background gives 60-pixel
        // digits. Variant 3 has no title value, so slot 0 falls to 30/184 like a digit, and
        // variants other than 1 to 3 use the variant 0 numbers.
        switch (variant) {
            case 1:
                return (slot == 0 ? 26f : slot == 1 ? 24f : 30f) / 174;

            case 2:
                return (slot == 0 ? 28f : slot == 1 ? 24f : 30f) / 184;

            case 3:
                return (slot == 1 ? 24f : 30f) / 184;

            default:
                return (slot == 0 ? 24f : slot == 1 ? 38f : 42f) / 168;
        }
    }

    @Override
    public void onDraw( Canvas canvas ) {
        super.onDraw( canvas );

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        if (canvas != null) {
            // The count is taken before saving so restoreToCount at the end unwinds every save
            // made below.
            int saveCount = canvas.getSaveCount();
            canvas.save();
            // After this concat every position below is in the background's intrinsic pixels, and
            // the ImageView scaling applies to the parts as well.
            canvas.concat( getImageMatrix() );

            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            Drawable bingo = bingoDrawable;
            if (bingo != null) {
                float hei = height * getSlotRatio( 0 );
                // Width keeps the title's aspect ratio: a 200x50 title in a 100-high slot becomes
                // 400x100.
                float wid = hei * bingo.getIntrinsicWidth() / bingo.getIntrinsicHeight();
                bingo.getBounds().set( 0, 0, (int) wid, (int) hei );
            }

            Drawable multiply = multiplierDrawable;
            if (multiply != null) {
                float hei = height * getSlotRatio( 1 );
                float wid = hei * multiply.getIntrinsicWidth() / multiply.getIntrinsicHeight();
                multiply.getBounds().set( 0, 0, (int) wid, (int) hei );
            }

            int listWidth = 0;
            for (Drawable num : getNumList()) {
                float hei = height * getSlotRatio( 2 );
                float wid = hei * num.getIntrinsicWidth() / num.getIntrinsicHeight();
                num.getBounds().set( 0, 0, (int) wid, (int) hei );
                // Digits are laid out from x = 0 and step by 88% of their width, so neighbours
                // overlap by 12%; two 40-wide digits sit at 0 and 35 and listWidth ends at 70.
                num.getBounds().offset( listWidth, 0 );
                listWidth += (int) (wid * 0.88f);
            }

            // Widths are read back from the bounds just set, so they are the truncated scaled
            // sizes, or 0 for a missing part.
            int bingoWidth = bingo != null ? bingo.getBounds().width() : 0;
            int multiplierWith = multiply != null ? multiply.getBounds().width() : 0;

            int numTop, numLeft, multiLeft, bingoLeft;
            switch (variant) {
                case 0:
                    // Variant 0: the title is centred with its top at 52.5% of the height, while
                    // the multiplier and digits form one row centred as a block, with bottoms on
                    // 60% and 58% of the height.
                    numTop = (int) (height * 0.58f);
                    multiLeft = (int) (height * 0.60f);
                    numLeft = (width - (listWidth + multiplierWith)) / 2;
                    if (bingo != null) {
                        bingo.getBounds().offset( (width - bingoWidth) / 2, (int) (height * 0.525) );
                    }

                    if (multiply != null) {
                        multiply.getBounds().offset( numLeft, multiLeft - multiply.getBounds().height() );
                    }

                    // Digits start at 80% of the multiplier width, overlapping its right fifth;
                    // each keeps the offset it got in the sizing loop.
                    numLeft += (int) (multiplierWith * 0.8f);
                    for (Drawable num : getNumList()) {
                        num.getBounds().offset( numLeft, numTop - num.getBounds().height() );
                    }

                    break;

                case 1:
                    // Variants 1 and 2 place title, digits and multiplier left to right; the y
                    // values are bottom lines, so numTop - height puts a digit's bottom at 62.4%
                    // of the height, while numLeft here sets the title's bottom line and multiLeft
                    // the multiplier's.
                    numTop = (int) (height * 0.624f);
                    numLeft = (int) (height * 0.63f);
                    multiLeft = (int) (height * 0.62f);
                    // With width 600, digits 70, title 200 and multiplier 50 wide, the row starts
                    // at (600 - 320) * 0.6 = 168.
                    bingoLeft = (int) ((width - (listWidth + bingoWidth + multiplierWith)) * 0.6f);

                    if (bingo != null) {
                        bingo.getBounds().offset( bingoLeft, numLeft - bingo.getBounds().height() );
                    }

                    // Digits start after 88% of the title width, and the multiplier after the
                    // digits, pulled back by a ninth of its own width so it overlaps them.
                    bingoLeft += (int) (bingoWidth * 0.88f);
                    for (Drawable num : getNumList()) {
                        num.getBounds().offset( bingoLeft, numTop - num.getBounds().height() );
                    }

                    bingoLeft += listWidth;
                    if (multiply != null) {
                        multiply.getBounds().offset( bingoLeft - multiply.getBounds().width() / 9, multiLeft - multiply.getBounds().height() );
                    }

                    break;

                case 2:
                    // Variant 2 follows variant 1 with the two lines swapped: the title bottom
                    // sits on 63% of the height and the digits on 62.4%.
                    numTop = (int) (height * 0.63f);
                    numLeft = (int) (height * 0.624f);
                    multiLeft = (int) (height * 0.62f);
                    bingoLeft = (int) ((width - (listWidth + bingoWidth + multiplierWith)) * 0.6f);

                    if (bingo != null) {
                        bingo.getBounds().offset( bingoLeft, numTop - bingo.getBounds().height() );
                    }

                    bingoLeft += (int) (bingoWidth * 0.88f);
                    for (Drawable num : getNumList()) {
                        num.getBounds().offset( bingoLeft, numLeft - num.getBounds().height() );
                    }

                    bingoLeft += listWidth;
                    if (multiply != null) {
                        multiply.getBounds().offset( bingoLeft - multiply.getBounds().width() / 9, multiLeft - multiply.getBounds().height() );
                    }

                    break;

                case 3:
                    // Variant 3 places only the title, bottom at 67% of the height; the digit and
                    // multiplier bounds are left unplaced and are not drawn below.
                    numTop = (int) (height * 0.67f);
                    bingoLeft = (int) ((width - bingoWidth) * 0.52f);

                    if (bingo != null) {
                        bingo.getBounds().offset( bingoLeft, numTop - bingo.getBounds().height() );
                    }

                    break;
            }

            switch (variant) {
                default:
                    // Variant 0, and any value without its own case, draws the multiplier tilted
                    // -1 degree about the canvas origin, then the digits at a net +2 degrees, then
                    // restores and draws the title upright on top.
                    canvas.save();
                    canvas.rotate( -1 );
                    if (multiply != null) {
                        multiply.draw( canvas );
                    }

                    canvas.rotate( 3 );
                    for (Drawable num : getNumList()) {
                        num.draw( canvas );
                    }

                    canvas.restore();
                    if (bingo != null) {
                        bingo.draw( canvas );
                    }

                    break;

                case 1:
                    // Variants 1 and 2 draw unrotated from left to right, so each later part
                    // covers the overlapping end of the one before.
                    if (bingo != null) {
                        bingo.draw( canvas );
                    }

                    for (Drawable num : getNumList()) {
                        num.draw( canvas );
                    }

                    if (multiply != null) {
                        multiply.draw( canvas );
                    }

                    break;

                case 2:
                    if (bingo != null) {
                        bingo.draw( canvas );
                    }

                    for (Drawable num : getNumList()) {
                        num.draw( canvas );
                    }

                    if (multiply != null) {
                        multiply.draw( canvas );
                    }

                    break;

                case 3:
                    if (bingo != null) {
                        bingo.draw( canvas );
                    }

                    break;
            }

            canvas.restoreToCount( saveCount );
        }
    }
}
