/*
 * Decodes a number from a short letter code. Fixed positions carry check characters, the final
 * character selects one of four letter tables, and the remaining letters map back to digits
 * through that table. The number is accepted only when the check characters equal the start of
 * Checksum.hash of the digit string. Otherwise the result is -1.
 */
package app.util;

import com.android.billingclient.api.x_2;

import java.util.HashMap;
import java.util.Random;

public class DigitCodec {
    /**
     * Four digit-to-letter tables, chosen by the code's last character. Within each table every
     * letter is distinct, so a letter matches at most one digit.
     */
    public static HashMap<String, String> mapO = new HashMap<String, String>();

    public static HashMap<String, String> mapT = new HashMap<String, String>();

    public static HashMap<String, String> mapS = new HashMap<String, String>();

    public static HashMap<String, String> mapF = new HashMap<String, String>();

    public static Random random = new Random();

    static {
        mapO.put("0", "z");
        mapO.put("1", "O");
        mapO.put("2", "T");
        mapO.put("3", "s");
        mapO.put("4", "F");
        mapO.put("5", "w");
        mapO.put("6", "l");
        mapO.put("7", "q");
        mapO.put("8", "E");
        mapO.put("9", "n");

        mapT.put("0", "o");
        mapT.put("1", "Y");
        mapT.put("2", "S");
        mapT.put("3", "e");
        mapT.put("4", "G");
        mapT.put("5", "F");
        mapT.put("6", "p");
        mapT.put("7", "t");
        mapT.put("8", "B");
        mapT.put("9", "q");

        mapS.put("0", "G");
        mapS.put("1", "L");
        mapS.put("2", "S");
        mapS.put("3", "d");
        mapS.put("4", "T");
        mapS.put("5", "v");
        mapS.put("6", "U");
        mapS.put("7", "n");
        mapS.put("8", "X");
        mapS.put("9", "a");

        mapF.put("0", "p");
        mapF.put("1", "n");
        mapF.put("2", "R");
        mapF.put("3", "v");
        mapF.put("4", "o");
        mapF.put("5", "m");
        mapF.put("6", "K");
        mapF.put("7", "G");
        mapF.put("8", "D");
        mapF.put("9", "s");
    }

    public static int decodeNumber(String src) {
        // Blank input returns 0; null input throws NullPointerException from trim.
        if (src.trim().length() <= 0) {
            return 0;
        }

        int integer = -1;
        String code = "";
        String key = "";
        String num = "";
        String mark = "";
        // For a 9-character code, indexes 1, 4 and 7 go to num, index 8 is the mark, and indexes
        // 0, 2, 3, 5 and 6 form the digit letters. Positions 1, 4 and 7 are tested before the last
        // index, so a code of length 2, 5 or 8 ends on a check character and has no mark.
        for (int i = 0; i < src.length(); i++) {
            if (i == 1) {
                num += src.substring(1, 2);
            } else if (i == 4) {
                num += src.substring(4, 5);
            } else if (i == 7) {
                num += src.substring(7, 8);
            } else if (i == (src.length() - 1)) {
                mark = src.substring(src.length() - 1, src.length());
            } else {
                code += src.substring(i, i + 1);
            }
        }

        // Each letter is compared with digits 0 to 9 of the chosen table. A letter found in no
        // entry leaves key unchanged, and an unknown or missing mark leaves key empty.
        if (mark.equals("O")) {
            for (int i = 0; i < code.length(); i++) {
                for (int j = 0; j < 10; j++) {
                    if (mapO.get(String.valueOf(j)).equals(code.substring(i, i + 1))) {
                        key = x_2.a(key, (j));
                    }
                }
            }
        } else if (mark.equals("T")) {
            for (int i = 0; i < code.length(); i++) {
                for (int j = 0; j < 10; j++) {
                    if (mapT.get(String.valueOf(j)).equals(code.substring(i, i + 1))) {
                        key = x_2.a(key, (j));
                    }
                }
            }
        } else if (mark.equals("S")) {
            for (int i = 0; i < code.length(); i++) {
                for (int j = 0; j < 10; j++) {
                    if (mapS.get(String.valueOf(j)).equals(code.substring(i, i + 1))) {
                        key = x_2.a(key, (j));
                    }
                }
            }
        } else if (mark.equals("F")) {
            for (int i = 0; i < code.length(); i++) {
                for (int j = 0; j < 10; j++) {
                    if (mapF.get(String.valueOf(j)).equals(code.substring(i, i + 1))) {
                        key = x_2.a(key, (j));
                    }
                }
            }
        }

        // The number of check characters compared depends on code length: 3 for lengths of 7 or
        // more, 2 for lengths 5 and 6, and 1 for lengths up to 4. Any mismatch leaves the result
        // at -1.
        String encoded = Checksum.hash(key);
        if (encoded != null && encoded.trim().length() > 0) {
            if (src.length() >= 7 && (num.equals(encoded.substring(0, 3)))) {
                integer = Integer.parseInt(key);
            } else if (src.length() > 4 && (num
                    .equals(encoded.substring(0, 2)))) {
                integer = Integer.parseInt(key);
            } else if (src.length() <= 4 && (num
                    .equals(encoded.substring(0, 1)))) {
                integer = Integer.parseInt(key);
            }
        }
        return integer;
    }
}
