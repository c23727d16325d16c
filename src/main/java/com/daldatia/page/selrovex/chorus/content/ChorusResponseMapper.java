/*
 * Holds an RxJava mapper that copies a ChorusInfoList into a new ChorusListResult, and an ad
 * action whose perform starts an AdSession. It also has static bit helpers built on ZXing types.
 * fillMatrix draws square rings into a BitMatrix. padBits cuts a bit stream into words and avoids
 * words whose upper bits are all ones or all zeros. encodeBits adds Reed-Solomon check words over
 * a Galois field chosen by word size. None of these helpers calls another here, so callers chain
 * them.
 */
package com.daldatia.page.selrovex.chorus.content;

import ads.AdAction;
import ads.AdSession;

import app.chorus.ChorusInfoList;
import app.chorus.ChorusListResult;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import io.reactivex.functions.Function;

public class ChorusResponseMapper implements Function<ChorusInfoList, ChorusListResult>, AdAction {
    /**
     * This shared instance serves as the ad action. ContentModelImpl builds its own mapper through
     * the model constructor.
     */
    public static final AdAction INSTANCE = new ChorusResponseMapper();

    public static final int[] wordSizes = {
            4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 12,
            12, 12, 12, 12, 12, 12, 12, 12, 12
    };

    public ChorusResponseMapper() {}

    /**
     * Draws square rings centred on (x, x) at even radii below size, covering all four sides of
     * each ring. It then sets six marker bits around the square of radius size. Example: x=5,
     * size=4 gives rings of radius 0 and 2, then bits at (1,1), (2,1), (1,2), (9,1), (9,2) and
     * (9,8). The matrix must reach x+size in both directions.
     */
    public static void fillMatrix(BitMatrix matrix, int x, int size) {
        for (int i = 0; i < size; i += 2) {
            for (int j = x - i; j <= x + i; j++) {
                matrix.set(j, x - i);
                matrix.set(j, x + i);
                matrix.set(x - i, j);
                matrix.set(x + i, j);
            }
        }
        matrix.set(x - size, x - size);
        matrix.set(x - size + 1, x - size);
        matrix.set(x - size, x - size + 1);
        matrix.set(x + size, x - size);
        matrix.set(x + size, x - size + 1);
        matrix.set(x + size, x + size - 1);
    }

    /**
     * The Galois field follows the word size, and sizes other than 4, 6, 8, 10 and 12 throw. The
     * number of check words is totalBits/wordSize minus the number of data words.
     */
    public static BitArray encodeBits(BitArray bits, int totalBits, int wordSize) {
        final int dataSize = bits.getSize();
        final int dataCWs = dataSize / wordSize;

        GenericGF gf;
        switch (wordSize) {
            case 4:
                gf = GenericGF.AZTEC_PARAM;
                break;
            case 6:
                gf = GenericGF.AZTEC_DATA_6;
                break;
            case 8:
                gf = GenericGF.AZTEC_DATA_8;
                break;
            case 10:
                gf = GenericGF.AZTEC_DATA_10;
                break;
            case 12:
                gf = GenericGF.AZTEC_DATA_12;
                break;
            default:
                throw new IllegalArgumentException("Unsupported word size " + wordSize);
        }

        ReedSolomonEncoder rs = new ReedSolomonEncoder(gf);
        int totalWords = totalBits / wordSize;
        int[] eccBytes = new int[totalWords];
        int dataSizeInWords = bits.getSize() / wordSize;
        // Packs each data word most significant bit first. Trailing bits that do not fill a whole
        // word are dropped.
        for (int i = 0; i < dataSizeInWords; i++) {
            int value = 0;
            for (int j = 0; j < wordSize; j++) {
                value |= bits.get(i * wordSize + j) ? (1 << (wordSize - j - 1)) : 0;
            }
            eccBytes[i] = value;
        }
        rs.encode(eccBytes, totalWords - dataCWs);

        // Leading zero bits make the output exactly totalBits long. For example, totalBits=50 and
        // wordSize=6 give 8 words after 2 zero bits: 2+48=50.
        int startPad = totalBits % wordSize;
        BitArray messageBits = new BitArray();
        messageBits.appendBits(0, startPad);
        for (int i = 0; i < totalWords; i++) {
            messageBits.appendBits(eccBytes[i], wordSize);
        }
        return messageBits;
    }

    /**
     * Reads wordSize bits at a time and treats bits past the end as 1. The mask (1<<wordSize)-2
     * covers every bit except the lowest.
     */
    public static BitArray padBits(BitArray bits, int wordSize) {
        BitArray padded = new BitArray();
        final int length = bits.getSize();
        final int maxEccValue = (1 << wordSize) - 2;
        for (int i = 0; i < length; i += wordSize) {
            int codeWord = 0;
            for (int j = 0; j < wordSize; j++) {
                if (i + j >= length || bits.get(i + j)) {
                    codeWord |= 1 << (wordSize - 1 - j);
                }
            }
            // If the upper bits are all ones, the low bit is cleared. If they are all zeros, the
            // low bit is set. In both cases i is stepped back so the dropped last bit starts the
            // next word. Example with wordSize 4: 1111 becomes 1110, and the next word starts at
            // offset 3.
            if ((codeWord & maxEccValue) == maxEccValue) {
                padded.appendBits(codeWord & maxEccValue, wordSize);
                i--;
            } else if ((codeWord & maxEccValue) == 0) {
                padded.appendBits(codeWord | 1, wordSize);
                i--;
            } else {
                padded.appendBits(codeWord, wordSize);
            }
        }
        return padded;
    }

    /**
     * Shallow copy of five fields, so the list object is shared. mSpaceUrl is not copied.
     */
    @Override
    public ChorusListResult apply(ChorusInfoList t) {
        ChorusListResult response = new ChorusListResult();
        response.mCode = t.mCode;
        response.mMessage = t.mMessage;
        response.mNextPage = t.mNextPage;
        response.mHeadUrl = t.mHeadUrl;
        response.mChorusList = t.mChorusList;
        return response;
    }

    /**
     * The argument must be an AdSession; any other type fails on the cast.
     */
    @Override
    public void perform(Object acquired) {
        ((AdSession) acquired).start();
    }

    public ChorusResponseMapper(ContentModelImpl model) {}
}
